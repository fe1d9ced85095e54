/*
 * Wraps a parsed Gson footer's title and text in a serializable domain object.
 */
package uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheckFooter

data class VehicleCheckFooter(val title: String?,
                              val text: String?): Serializable {
    companion object {
        /**
         * Although the return type is nullable, a null input still returns a footer, with both
         * fields null.
         */
        fun fromGsonData(gsonData: GsonVehicleCheckFooter?): VehicleCheckFooter? {
            return VehicleCheckFooter(gsonData?.title,
                    gsonData?.text)
        }
    }
}

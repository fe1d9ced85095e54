package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import java.io.Serializable

class GsonFullPageAd {
    /**
     * All nullable fields stay null when their key is missing, so callers must handle absent
     * vehicle details.
     */
    data class Vehicle(
        val registration: String?,
        val registrationDate: String?,
        val plate: String?,
        val colour: String?,
        val mileage: Mileage?,
        val manufacturerApproved: Boolean,
        val franchiseApproved: Boolean,
        val manufacturedYear: Int?,
        val condition: String?,
        val insuranceWriteOffCategory: String?,
        val basicVehicleCheck: BasicVehicleCheck?,
        val vehicleAge: Int?,
        val review: Review?,
        val features: List<Feature>?,
    ) {
        /**
         * The false defaults only take effect when Kotlin constructs this class; Gson builds data
         * classes without calling the constructor, so a check flag absent from the JSON still
         * reads as false, as a JVM default.
         */
        data class BasicVehicleCheck(
            val imported: Boolean = false,
            val exported: Boolean = false,
            val stolen: Boolean = false,
            val scrapped: Boolean = false,
            val writeOffCategory: String?,
        )

        data class Mileage(
            val mileage: Int?,
        )

        data class Feature(
            val name: String?,
            val type: String?,
        )

        data class Review(
            val expertReviewSummary: ExpertReviewSummary?,
        ) {
            data class ExpertReviewSummary(
                val rating: Double?,
                @SerializedName("_links")
                val links: Links?,
            ) {
                data class Links(
                    val expertReview: ExpertReview?,
                ) {
                    data class ExpertReview(
                        val href: String?,
                    )
                }
            }
        }
    }

    data class VehicleCheck(
        @SerializedName("summary")
        val summary: GsonVehicleCheckSummary?,
    )

    /**
     * Marked Serializable so it can be put in a Bundle or Intent; both pages must then be
     * serializable too.
     */
    data class VehicleCtas(
        val specificationAndRunningCost: Schema12.ComposablePage?,
        val manufacturerApproved: Schema12.ComposablePage?,
    ) : Serializable
}

/*
 * Gson fills the nullable nested section from the JSON key digital_retailing.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ViewConfig(@SerializedName("digital_retailing") val digitalRetailing: DigitalRetailing?) : Serializable {
    /**
     * Only title has a default; subtitle and badge need explicit arguments.
     */
    data class DigitalRetailing(val title: String? = null, val subtitle: String?, val badge: Badge?): Serializable
}

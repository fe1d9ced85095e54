/*
 * Groups the dealer, marketing and promotions consent entries into one Serializable value.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Consent(
       @SerializedName("dealer_consent")
       val dealerConsent: uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.ConsentItem?,
       @SerializedName("marketing_consent")
       val marketingConsent: uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.ConsentItem?,
       @SerializedName("promotions_consent")
       val promotionsConsent: uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.ConsentItem?
) : Serializable {

}

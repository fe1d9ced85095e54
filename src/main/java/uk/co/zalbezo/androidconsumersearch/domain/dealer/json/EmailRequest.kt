/*
 * Carries the fields of an email request, on top of the inherited UserDetails fields. When Gson is
 * set to require @Expose, liveVideo and monthlyQuote are left out of the JSON.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealer.json

import com.google.gson.annotations.Expose
import uk.co.zalbezo.androidconsumersearch.domain.user.UserDetails

/**
 * Every property has a default, so a no-argument call gives source "android", liveVideo and
 * monthlyQuote false, and everything else null.
 */
open class EmailRequest(
    @field:Expose
    var channel: String? = null,
    @field:Expose
    var message: String? = null,
    @field:Expose
    var contactPreference: String? = null,
    @field:Expose
    val source: String = "android",
    @field:Expose
    var did: String? = null,
    @field:Expose
    open var advertID: String? = null,
    @field:Expose
    var consent: Boolean? = null,
    @field:Expose
    var marketingConsent: Boolean? = null,
    var liveVideo: Boolean = false,
    var monthlyQuote: Boolean = false,
    @field:Expose
    var sendCopy: Boolean? = null
) : UserDetails() {
    companion object {
        private const val serialVersionUID = 4854543611435168324L
    }
}

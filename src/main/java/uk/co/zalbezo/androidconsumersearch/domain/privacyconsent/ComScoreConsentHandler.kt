/*
 * Wraps another ConsentProvider and mirrors its consent choice into comScore. Reads pass straight
 * through. Each write first stores the option in the wrapped provider, then pushes its comScore
 * value as the cs_ucfr label.
 */
package uk.co.zalbezo.androidconsumersearch.domain.privacyconsent

class ComScoreConsentHandler(private val consentProvider: ConsentProvider,
                             private val analyticsWrapper: ComScoreAnalyticsWrapper) : ConsentProvider {
    companion object {
        const val COMSCORE_PUBLISHER_CONFIG = "YOUR_COMSCORE_PUBLISHER_ID"
    }

    /**
     * The when is exhaustive, so adding a ConsentOption value will not compile until it is mapped
     * here.
     */
    fun toComScoreValue(consentOption: ConsentOption): String {
        return when (consentOption) {
            ConsentOption.HAS_CONSENT -> "1"
            ConsentOption.NO_CONSENT -> "0"
            ConsentOption.UNKNOWN_CONSENT -> ""
        }
    }

    fun loginStateLabel(userLoggedIn: Boolean) = if (userLoggedIn) "li" else "lo"

    fun constructPersistentLabels(ursDatabaseId: String?, deviceId: String): Map<String, String> {
        // A non-null database id counts as logged in: id "42" gives cs_fpid "42" and cs_fpit "li",
        // while null gives the device id and "lo".
        val userLoggedIn = ursDatabaseId != null

        return mapOf(
                Pair("cs_ucfr", getComScoreSDKConsentPermission()),
                Pair("cs_fpid", if (!userLoggedIn) deviceId else ursDatabaseId as String),
                Pair("cs_fpit", loginStateLabel(userLoggedIn)),
                Pair("cs_fpdm", "*null"),
                Pair("cs_fpdt", "*null")
        )
    }

    fun getComScoreSDKConsentPermission(): String {
        return toComScoreValue(consentProvider.consentPermission)
    }

    override var consentPermission: ConsentOption
        get() = consentProvider.consentPermission
        set(value: ConsentOption) {
            consentProvider.consentPermission = value
            analyticsWrapper.setPersistentLabel(COMSCORE_PUBLISHER_CONFIG, "cs_ucfr", toComScoreValue(value))
        }
}

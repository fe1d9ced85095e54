/*
 * Builds the selling-site URLs the app opens to rebook, complete or edit an advert. Each public
 * builder resolves an advert ID and hands it to buildSellUrl, which wraps it in a
 * set-native-cookie request carrying the platform tag and a redirect path. A missing ID sends the
 * user to a fixed my-adverts account page instead.
 */
package uk.co.zalbezo.androidconsumersearch.util.sell

import uk.co.zalbezo.androidconsumersearch.domain.mma.json.ManageMyAdAdvert
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider

object SellUriHelper {

    fun getRebookUrl(isTablet : Boolean, manageMyAdAdvert: ManageMyAdAdvert): String {
        return buildSellUrl("rebook-advert",isTablet,getAdvertIdOrEmpty(manageMyAdAdvert))
    }
    fun getRebookUrl(isTablet: Boolean, advertId: String?): String {
        return buildSellUrl("rebook-advert",isTablet,advertId ?: "")
    }

    /**
     * A null or empty ID is reported to Crashlytics together with the registration, but nothing is
     * thrown. The empty string is returned so that buildSellUrl falls back to the account page.
     */
    private fun getAdvertIdOrEmpty(manageMyAdAdvert: ManageMyAdAdvert): String {
        var advertId = manageMyAdAdvert.id?: ""
        if(advertId.isNullOrEmpty()) {
            LogFactory.logCrashlytics("VRM", manageMyAdAdvert.registration)
            LogFactory.logCrashlytics(RuntimeException("MMA advert ID is null"))
        }
        return advertId
    }

    private fun buildSellUrl(redirectUrl: String, isTablet: Boolean, advertId: String): String {
        // Example: a tablet, ID "42" and "rebook-advert" give sellingUrl +
        // "/set-native-cookie?nativeAppPlatform=androidtab2&redirect-to=/rebook-advert/42".
        return if (advertId.isNullOrEmpty()) "https://www.motors-portal.example/secure/my-account/my-adverts" else EnvironmentConfigProvider.getNetworkConfig().sellingUrl + "/set-native-cookie?nativeAppPlatform=" + getPlatform(isTablet) + "&redirect-to=/" + redirectUrl + "/" + advertId
    }

    fun getCompleteAdvertUrl(isTablet: Boolean, manageMyAdAdvert: ManageMyAdAdvert): String {
        return buildSellUrl("return-to-advert",isTablet,getAdvertIdOrEmpty(manageMyAdAdvert))
    }

    fun getEditAdvertUrl(isTablet: Boolean, manageMyAdAdvert: ManageMyAdAdvert): String {
        return buildSellUrl("edit-live-advert",isTablet,getAdvertIdOrEmpty(manageMyAdAdvert))
    }

    fun getPlatform(isTablet: Boolean) =
        if (isTablet) "androidtab2" else "android2"

}

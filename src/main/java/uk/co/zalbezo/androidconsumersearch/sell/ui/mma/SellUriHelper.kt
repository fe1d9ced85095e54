/*
 * Builds the web addresses the sell screens open for an advert: an image address from the advert
 * id, and rebook, return-to-advert and edit addresses. These three pass through a native-cookie
 * page that carries the platform tag and a redirect path. JvmName lets Java call these as static
 * methods of SellUriHelper.
 */
@file:JvmName("SellUriHelper")

package uk.co.zalbezo.androidconsumersearch.sell.ui.mma

fun getPlatform(isTablet: Boolean): String = if (isTablet) "androidtab2" else "android2"

fun getImageUrl(advertId: String): String = "https://media-cdn.example/imgser-uk/servlet/media?id=$advertId"

fun getRebookUrl(isTablet: Boolean, advertId: String): String = buildNativeCookieUrl("rebook-advert", isTablet, advertId)

fun getCompleteAdvertUrl(isTablet: Boolean, advertId: String): String = buildNativeCookieUrl("return-to-advert", isTablet, advertId)

fun getEditAdvertUrl(isTablet: Boolean, advertId: String): String = buildNativeCookieUrl("edit-live-advert", isTablet, advertId)

/**
 * Example: path "edit-live-advert", tablet true and id "123" give
 * nativeAppPlatform=androidtab2&redirect-to=/edit-live-advert/123.
 */
private fun buildNativeCookieUrl(path: String, isTablet: Boolean, advertId: String): String =
        "https://selling.marketplace.example/set-native-cookie?nativeAppPlatform=${getPlatform(isTablet)}&redirect-to=/$path/$advertId"

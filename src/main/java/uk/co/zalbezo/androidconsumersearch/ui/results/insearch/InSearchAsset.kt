package uk.co.zalbezo.androidconsumersearch.ui.results.insearch

/**
 * All of the possible assets retrieved from the custom ad format.
 *
 * @param assetName the string used by the custom ad framework to retrieve a text or image asset
 **/
enum class InSearchAsset(val assetName: String) {
    TITLE("adTitle"),
    BODY("adBody"),
    LOGO("brandLogo"),
    NAME("brandName"),
    CTA("adCTA"),
    IMAGE("adImage"),
    TYPE("adType"),
    /**
     * Asset names are matched exactly, so the capitalisation here must stay as the ad format
     * defines it.
     */
    URL("Adurl"),
    DYNAMIC_SCRIPT("DynamicScript")
}

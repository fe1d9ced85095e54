/*
 * Recognises deep-link and web URIs by regex and reads their ids and query parameters. parseUri
 * tries each constant in declaration order and returns the first whose matches accepts the text,
 * so the order of constants decides which wins when several patterns fit. getId and getQueryParams
 * then read parts of the same text.
 */
package uk.co.zalbezo.composable

import uk.co.zalbezo.composable.uri.urlDecode

enum class ComposableLink(val pattern: String) {
    Account("^autotraderuk://os-action/open/account.*$"),
    Advert("^autotraderuk://advert/([0-9]*)(\\?.*)?$"),
    AddMyVehicle("^autotraderuk://os-action/open/add-my-vehicle.*$"),
    /**
     * Browser, ComposablePage and Web override matches with containsMatchIn, and because their
     * patterns start with ^ this accepts any URI that merely begins with the pattern.
     */
    Browser("^autotraderuk://os-action/open/browser") {
        override fun matches(uri: String): Boolean {
            return Regex(pattern).containsMatchIn(uri)
        }
    },
    ComposablePage("^autotraderuk://open-page") {
        override fun matches(uri: String): Boolean {
            return Regex(pattern).containsMatchIn(uri)
        }
    },
    CreateAction("^autotraderuk://create-action.*$"),
    DealerStock("^autotraderuk://dealer/([0-9]*)/(more-vehicles-from-this-seller|stock.*)$"),
    Developer("^autotraderuk://os-action/developer-mode$"),
    Dialler("^autotraderuk://os-action/open/dialler.*$"),
    Directions("^autotraderuk://os-action/open/directions-map.*$"),
    Email("^autotraderuk://os-action/open/mail.*$"),
    FinanceCalculator("^autotraderuk://advert/([0-9]*)/monthly-finance-calculator$"),
    GetFeedback("^autotraderuk://os-action/open/feedback(.*)$"),
    LiveVideoEmailSeller("^autotraderuk://advert/.*/book-live-video-viewing.*$"),
    ManageAlerts("^autotraderuk://os-action/open/manage-alerts.*$"),
    ModifyExperiments("^autotraderuk://os-action/modify-experiments.*$"),
    PayGo("^autotraderuk://os-action/open/pay-go.*$"),
    Payment("^autotraderuk://os-action/open/payment.*$"),
    RetailerStores("^autotraderuk://dealer/.*(retailer-stores).*$"),
    ReloadAction("^autotraderuk://reload.*$"),
    RunSearch("^autotraderuk://os-action/open/run-search.*$"),
    SavedSearches("^autotraderuk://os-action/open/saved-searches.*$"),
    ScreenDismiss("^autotraderuk://os-action/dismiss.*$"),
    ScreenPop("^autotraderuk://os-action/pop.*$"),
    Search("^autotraderuk://os-action/open/search.*$"),
    Sell("^autotraderuk://os-action/open/sell.*$"),
    SetStubHeaders("^autotraderuk://os-action/set-stubs.*$"),
    SignIn("^autotraderuk://os-action/open/sign-in.*$"),
    Sms("^autotraderuk://os-action/open/advert-sms.*$"),
    Specification("^autotraderuk://advert.*(specification)$"),
    StoreAction("^autotraderuk://store-action.*$"),
    Web("^https?:") {
        override fun matches(uri: String): Boolean {
            return Regex(pattern).containsMatchIn(uri)
        }
    };

    /**
     * The default test needs the whole URI to match, so "…advert/12/extra" fails Advert, while a
     * trailing "?a=1" is allowed by its optional group.
     */
    open fun matches(uri: String): Boolean {
        return Regex(pattern).matches(uri)
    }

    companion object {
        /**
         * Returns capture group 1 of the first match: for Advert, "…advert/123?x=1" gives "123"
         * and "…advert/?x=1" gives ""; no match, or a pattern without a group, gives null.
         */
        fun getId(uri: String, composableLink: ComposableLink): String? {
            return Regex(composableLink.pattern).find(uri)?.groupValues?.getOrNull(1)
        }

        /**
         * Parses the text after the first ?, split on &, keeping only pairs with exactly one =, so
         * "?a=1&b&c=x=y" gives {a=1}. With no ? the whole URI is parsed, and a repeated key keeps
         * its last value.
         */
        fun getQueryParams(uri: String): Map<String, String> {
            return uri.substringAfter("?").split("&")
                .mapNotNull {
                    val item = it.split("=")
                    if (item.size == 2) {
                        item[0].trim().urlDecode() to item[1].trim().urlDecode()
                    } else {
                        null
                    }
                }
                .toMap()
        }

        /**
         * Null when no constant matches.
         */
        fun parseUri(uri: String): ComposableLink? {
            return values().firstOrNull { it.matches(uri) }
        }
    }
}

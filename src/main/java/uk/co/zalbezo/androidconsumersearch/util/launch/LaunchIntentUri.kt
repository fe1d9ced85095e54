/*
 * Maps deep-link URL paths to launch actions, with each entry pairing a path pattern with the
 * handler that builds its LaunchAction. By default an entry matches when the path contains its
 * pattern as a plain substring. Entries whose pattern is a regular expression override matches so
 * that the Regex must match the whole path. Entries are tried in declaration order, so reordering
 * them can change which handler a path reaches.
 */
package uk.co.zalbezo.androidconsumersearch.util.launch

import android.net.Uri
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication

enum class LaunchIntentUri(val path: String) : LaunchIntentUriHandler {
    /**
     * The leading lookahead rejects any path containing write-an-open-review. For example,
     * /services/car-dealers/leeds matches, while /services/van-dealers/write-an-open-review and
     * /services/truck-dealers do not.
     */
    NEAR_ME("((?!.*write-an-open-review))(^\\/services\\/(car|bike|van)-dealers\\/?.*)") {
        override fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction {
            return applyNearMeDeepLink(application, uri)
        }

        override fun matches(uri: String?): Boolean {
            // Regex.matches requires the whole path to match, so the ^ anchor adds nothing, and a
            // new Regex is built on every call.
            return if (uri != null) Regex(path).matches(uri) else false
        }
    },
    /**
     * This is a substring match, so /used-cars/bmw counts, but a bare /used-cars lacks the
     * trailing slash and does not.
     */
    SEO_CARS("/used-cars/") {
        override fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction? {
            return applySeoDeepLinking(application, uri)
        }
    },
    OLD_FPA("/classified/advert/") {
        override fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction? {
            return applyOldFpaLinking(application, uri)
        }
    },
    /**
     * /caravan-details/123 matches, while /truck-details/123 falls through.
     */
    FPA("^\\/(car|bike|caravan|van|motorhome)-details\\/?.*") {
        override fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction {
            return applyNewFpaLinking(application, uri)
        }

        override fun matches(uri: String?): Boolean {
            return if (uri != null) Regex(path).matches(uri) else false
        }
    },
    /**
     * Only /sell-my-car, /sell-my-bike or /sell-my-van, with an optional trailing slash, match;
     * /sell-my-car/valuation does not.
     */
    SELL("^\\/sell-my-(car|bike|van)\\/?$") {
        override fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction {
            return applySellMyVehicleLinking(application, uri)
        }

        override fun matches(uri: String?): Boolean {
            return if (uri != null) Regex(path).matches(uri) else false
        }
    },
    /**
     * This is a substring match, so paths such as /my-cars or /my-car/details also land here.
     */
    MY_CAR("/my-car") {
        override fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction {
            return applyMyCarDeepLinking(application)
        }
    },
    SAVED_SEARCH_ADVERT("/saved-search-advert/") {
        override fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction? {
            return applySavedSearchFpaLinking(uri)
        }
    },
    SAVED_SEARCH("/retrieve-saved-search/") {
        override fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction? {
            return applySavedSearchDeepLink(application, uri)
        }
    },

    SAVED_SEARCH_NEW("/car-search") {
        override fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction {
            return applyNasSanitizerAction(uri.toString())
        }
    },

    NEW_CAR("/new-cars") {
        override fun getLaunchAction(
            application: ConsumerSearchApplication,
            uri: Uri
        ): LaunchAction {
            // NEW_CAR and NEW_CAR_DEALS share one handler and differ only in this boolean, which
            // is false here and true for /cars/deals.
            return applyNewCarDeepLink(application, uri, false)
        }
    },
    NEW_CAR_DEALS("/cars/deals") {
        override fun getLaunchAction(
            application: ConsumerSearchApplication,
            uri: Uri
        ): LaunchAction {
            return applyNewCarDeepLink(application, uri, true)
        }
    },
    /**
     * Because .* can span slashes, the path needs at least three more parts after /dealers/ and
     * must end in /stock. For example, /dealers/a/b/c/stock matches, but /dealers/a/b/c/stock/
     * does not.
     */
    DEALER_STOCK("^\\/dealers\\/.*\\/.*\\/.*\\/stock") {
        override fun getLaunchAction(
            application: ConsumerSearchApplication,
            uri: Uri
        ): LaunchAction {
            return applyDealerStockDeepLinking(application, uri)
        }

        override fun matches(uri: String?): Boolean {
            return if (uri != null) Regex(path).matches(uri) else false
        }
    },
    RETAILER_STOCK("/retailer/stock") {
        override fun getLaunchAction(
            application: ConsumerSearchApplication,
            uri: Uri
        ): LaunchAction {
            return applyDealerStockDeepLinking(application, uri)
        }
    },
    INSTANT_OFFER("/instant-offer") {
        override fun getLaunchAction(
            application: ConsumerSearchApplication,
            uri: Uri
        ): LaunchAction {
            return applyInstantOfferDeepLinking(application)
        }
    },
    MANAGE_MY_ORDERS("/secure/my-auto-trader/manage-my-orders") {
        override fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction {
            return applyNasSanitizerAction(uri.toString())
        }
    },
    /**
     * [^/]+ allows exactly one segment before checkpoint, and nothing may follow it:
     * /cars/deal-builder/abc/checkpoint matches, /cars/deal-builder/abc/checkpoint/2 does not.
     */
    OPEN_ORDER("^\\/cars\\/deal-builder\\/[^/]+\\/checkpoint") {
        override fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction {
            return applyNasSanitizerAction(uri.toString())
        }

        override fun matches(uri: String?): Boolean {
            return if (uri != null) Regex(path).matches(uri) else false
        }
    },
    CHEAP_SEO_URL("\\/cars\\/cheap\\/.*") {
        override fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction {
            return applyNasSanitizerAction(uri.toString())
        }

        override fun matches(uri: String?): Boolean {
            return if (uri != null) Regex(path).matches(uri) else false
        }
    },
    OPEN_LEASING("/(cars|vans)/leasing/product/.*") {
        override fun getLaunchAction(
            application: ConsumerSearchApplication, uri: Uri
        ): LaunchAction {
            return applyNasSanitizerAction(uri.toString())
        }

        override fun matches(uri: String?): Boolean {
            return if (uri != null) Regex(path).matches(uri) else false
        }
    },
    /**
     * This is the last entry, so any path containing /theme that no earlier entry claimed ends
     * here.
     */
    THEME_SELECTION("/theme") {
        override fun getLaunchAction(
            application: ConsumerSearchApplication, uri: Uri
        ): LaunchAction {
            return applyThemeSelectionDeepLinking()
        }
    };

    /**
     * Used by entries without an override: a null path never matches, and otherwise a plain
     * substring test is applied.
     */
    override fun matches(uri: String?): Boolean {
        return uri?.contains(path) == true
    }
}

/*
 * Named action URIs: one os-action URI dismisses the top page, and the rest are localAction URIs
 * for storing errors and tracking interactions.
 */
package uk.co.zalbezo.composable

enum class CommonActions(val uri: String) {
    DISMISS_TOP_PAGE("autotraderuk://os-action/dismiss"),
    
    /**
     * Every entry from here on uses the localAction scheme.
     */
    STORE_ERROR("localAction://store-error"),
    TRACK_ACCORDION_EXPANDED("localAction://accordion-expanded"),
    TRACK_ACCORDION_COLLAPSED("localAction://accordion-collapsed"),
    TRACK_PAGER_PAGE_CHANGE("localAction://track-pager-page-change"),
    TRACK_SCROLL("localAction://track-scroll"),
    TRACK_CLICK("localAction://track-click"),
    TRACK_SWIPE("localAction://track-swipe"),
    TRACK_TAB_SWITCHER_CHANGE("localAction://track-tab-switcher-change"),
    TRACK_RADIO_ITEM_CHANGE("localAction://track-radio-item-change"),
}

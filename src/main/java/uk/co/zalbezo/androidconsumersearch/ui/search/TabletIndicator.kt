package uk.co.zalbezo.androidconsumersearch.ui.search

/**
 * [TabletIndicator] holds an isTablet [Boolean]
 */
interface TabletIndicator {
    /**
     * Implementations report whether the device should be treated as a tablet.
     */
    fun isTablet(): Boolean
}

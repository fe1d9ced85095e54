/*
 * Two kinds of advert information, each carrying the heading text shown for it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

enum class InfoType(val title: String) {
    DESCRIPTION("Description"),
    EXTRA_FEATURES("Features")
}

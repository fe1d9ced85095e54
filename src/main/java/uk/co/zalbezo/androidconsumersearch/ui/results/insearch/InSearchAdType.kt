/*
 * Labels which of three delivery paths produced an in-search ad.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.insearch

enum class InSearchAdType {
    DYNAMIC,
    VIDEO,
    STANDARD
}

/*
 * Four kinds of additional listing, as plain enum constants.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results.additional

enum class AdditionalListingType {
    LEAD_GEN,
    PROMOTED,
    YOU_MAY_ALSO_LIKE,
    LEASING_LISTING
}

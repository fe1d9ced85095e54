/*
 * Lists the two advert kinds, each carrying a readable label string.
 */
package uk.co.zalbezo.androidconsumersearch.developer

enum class AdvertSelection(val value: String) {
    Standard(value = "standard advert"),
    Leasing(value = "leasing advert")
}

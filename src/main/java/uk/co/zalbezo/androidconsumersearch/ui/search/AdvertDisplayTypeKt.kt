/*
 * Maps a string to the AdvertDisplayType with exactly that name; null, unknown or differently
 * cased values give USED.
 */
@file:JvmName("AdvertDisplayTypeKt")

package uk.co.zalbezo.androidconsumersearch.ui.search

fun translate(advertDisplayTypeValue: String?): AdvertDisplayType {
    for (type in AdvertDisplayType.values()) {
        if (type.name == advertDisplayTypeValue) {
            return type
        }
    }

    // Anything else is treated as USED
    return AdvertDisplayType.USED
}

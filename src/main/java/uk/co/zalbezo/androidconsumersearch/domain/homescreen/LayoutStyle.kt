/*
 * Layout styles with pixel-free width and height values, plus lookup by exact constant name.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

/**
 * -1 marks an unset dimension, so GRID has width -1 and height 180.
 */
enum class LayoutStyle(val width: Int = -1, val height: Int = -1) {
    SMALL_CAROUSEL(136, 136),
    MEDIUM_CAROUSEL(136, 174),
    LARGE_CAROUSEL(240, 260),
    GRID(height = 180);

    companion object {
        fun fromString(type: String?): LayoutStyle? {
            // Rebuilt on each call; lookup is case-sensitive, and null or unknown input gives
            // null.
            val layoutStyleMap = values().associateBy(LayoutStyle::name)
            return layoutStyleMap[type]
        }
    }
}

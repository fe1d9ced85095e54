/*
 * Picks a served width from a changing list and writes it into the url template.
 */
package unnamed

/**
 * Replaces the "{resize}" placeholder with the smallest allowed width that covers [imageWidth]
 * (the largest allowed one when none does, or [imageWidth] itself when none are allowed), e.g.
 * ".../{resize}/a.jpg" with width 700 and widths [480, 800] gives ".../w800/a.jpg".
 */
class ImageFormatterImpl(
    private val allowedImageWidthsProvider: () -> List<Int>,
) : ImageFormatter {
    override fun format(imageUrl: String, imageWidth: Int): String {
        // The provider is read on every call, and sorting lets firstOrNull find the smallest width
        // that fits.
        val widths = allowedImageWidthsProvider().sorted()
        val width = widths.firstOrNull { it >= imageWidth } ?: widths.lastOrNull() ?: imageWidth
        return imageUrl.replace("{resize}", "w$width")
    }
}

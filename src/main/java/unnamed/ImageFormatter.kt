/*
 * As a fun interface, it lets a lambda stand in for an implementation.
 */
package unnamed

/**
 * Turns an image url template into the url of one size.
 */
fun interface ImageFormatter {
    fun format(imageUrl: String, imageWidth: Int): String
}

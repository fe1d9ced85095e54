/*
 * Pairs a category name with its info text, plus a fixed sample list.
 */
package uk.co.zalbezo.design.compose.views.gallery.data

import java.io.Serializable

data class ImageCategory(
    val category: String,
    val infoCopy: String
) : Serializable {

    companion object {
        /**
         * Each sample uses the same string for name and info copy.
         */
        val dummyImageCategories = listOf(
            ImageCategory("All", "All"),
            ImageCategory("Exterior", "Exterior"),
            ImageCategory("Interior", "Interior")
        )
    }
}

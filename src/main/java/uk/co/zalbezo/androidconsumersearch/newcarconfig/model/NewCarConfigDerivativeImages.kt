/*
 * Converts a derivative's parsed image URLs into a list of strings. It removes a resize path
 * segment from the first entry and leaves the rest unchanged.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigDerivativeImages

data class NewCarConfigDerivativeImages(
    val images: List<String>?
) {

    companion object {

        fun fromGsonData(gsonData: GsonNewCarConfigDerivativeImages): NewCarConfigDerivativeImages {
            // Results are added in input order, so indexes match the parsed list, and the returned
            // list is never null even though the field allows it.
            val imageList = mutableListOf<String>()

            // Only the first image has the resize placeholder stripped
            gsonData.images.forEachIndexed { index, element ->
                when (index) {
                    // Every "/{resize}" in this first URL is removed, for example
                    // "a/{resize}/b.jpg" becomes "a/b.jpg".
                    0 -> imageList.add(element.replace("/{resize}", ""))
                    else -> imageList.add(element)
                }
            }

            return NewCarConfigDerivativeImages(imageList)
        }

    }

}

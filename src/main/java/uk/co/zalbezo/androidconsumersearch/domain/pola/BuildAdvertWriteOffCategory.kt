/*
 * Copies the category, title and description of a parsed write-off category into an immutable
 * domain object; a null input gives an object whose three fields are all null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.WriteOffCategory

data class BuildAdvertWriteOffCategory(
        val category: String?,
        val title: String?,
        val description: String?
) {

    companion object {
        fun fromGsonData(gsonData: WriteOffCategory?): BuildAdvertWriteOffCategory {
            return BuildAdvertWriteOffCategory(
                    category = gsonData?.category,
                    title = gsonData?.title,
                    description = gsonData?.description
            )
        }
    }
}

/*
 * Holds an extras category with its subcategories and a mutable expansion flag. fromGsonData maps
 * the subcategories one by one and leaves expanded at its default false, so every parsed category
 * starts collapsed.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigExtrasCategory

data class NewCarConfigExtrasCategory(
        val name: String?,
        val subCategories: List<NewCarConfigExtrasSubCategory>?,
        var expanded: Boolean? = false
) {
    companion object {
        fun fromGsonData(gsonData: GsonNewCarConfigExtrasCategory) = NewCarConfigExtrasCategory(
                gsonData.name,
                gsonData.subCategories?.map { NewCarConfigExtrasSubCategory.fromGsonData(it) }
        )
    }
}

/*
 * Builds the colour, upholstery and extras option groups from parsed JSON. It then turns
 * upholsteries and extras into flat lists of grouped rows for an options adapter. All three option
 * holders are created even when a JSON section is absent; in that case their title, subtitle and
 * options are null. Row lists are rebuilt on each call to groupedAdapterModels(), so they reflect
 * the mutable expansion and selection flags that the update and reset methods change.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import android.content.Context
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsGroupedAdapterDataSource
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsGroupedAdapterModel
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigExtras

data class NewCarConfigExtras(
        val colours: NewCarConfigExtrasOption<NewCarConfigColourOption>?,
        val upholsteries: NewCarConfigExtrasOption<NewCarConfigUpholsteryCategory>?,
        val extras: NewCarConfigExtrasOption<NewCarConfigExtrasCategory>?
) {
    companion object {
        fun fromGsonData(gsonData: GsonNewCarConfigExtras) = NewCarConfigExtras(
                NewCarConfigExtrasOption(
                        gsonData.colours?.pageTitle,
                        gsonData.colours?.pageSubtitle,
                        gsonData.colours?.options?.map { NewCarConfigColourOption.fromGsonData(it) }
                ),
                NewCarConfigExtrasOption(
                        gsonData.upholsteries?.pageTitle,
                        gsonData.upholsteries?.pageSubtitle,
                        gsonData.upholsteries?.options?.map { NewCarConfigUpholsteryCategory.fromGsonData(it) }
                ),
                NewCarConfigExtrasOption(
                        gsonData.extras?.pageTitle,
                        gsonData.extras?.pageSubtitle,
                        gsonData.extras?.options?.map { NewCarConfigExtrasCategory.fromGsonData(it) }
                )
        )
    }

    /**
     * Emits one row per subcategory that has a features list. A subcategory with null features is
     * skipped, but it still counts toward the index used for the header and last-row flags.
     */
    fun getExtrasGroupedAdapterDataSource(context: Context): ChooseOptionsGroupedAdapterDataSource<NewCarConfigExtrasFeature> {
        return object : ChooseOptionsGroupedAdapterDataSource<NewCarConfigExtrasFeature> {
            override fun groupedAdapterModels(): List<ChooseOptionsGroupedAdapterModel<NewCarConfigExtrasFeature>> {
                val groupedAdapterModels = ArrayList<ChooseOptionsGroupedAdapterModel<NewCarConfigExtrasFeature>>()

                extras?.options?.forEach { category ->
                    category.subCategories?.forEachIndexed { subCategoryIndex, subCategory ->
                        subCategory.features?.let {
                            // Only the subcategory at index 0 carries the category name as header,
                            // and the one at lastIndex gets the last-row flag. For example, three
                            // subcategories give the header on row 0 and the last flag on row 2. A
                            // null expanded value is treated as collapsed.
                            groupedAdapterModels.add(ChooseOptionsGroupedAdapterModel(
                                    if (subCategoryIndex == 0) category.name else null,
                                    subCategory.name,
                                    true,
                                    category.expanded ?: false,
                                    category.subCategories.lastIndex == subCategoryIndex,
                                    context.resources.getInteger(R.integer.car_options_max_columns_count),
                                    it
                            ))
                        }
                    }
                }

                return groupedAdapterModels
            }
        }
    }

    fun getUpholsteriesGroupedAdapterDataSource(context: Context): ChooseOptionsGroupedAdapterDataSource<NewCarConfigUpholstery> {
        return object : ChooseOptionsGroupedAdapterDataSource<NewCarConfigUpholstery> {
            override fun groupedAdapterModels(): List<ChooseOptionsGroupedAdapterModel<NewCarConfigUpholstery>> {
                val groupedAdapterModels = ArrayList<ChooseOptionsGroupedAdapterModel<NewCarConfigUpholstery>>()

                upholsteries?.options?.forEach { upholstery ->
                    upholstery.upholsteries?.let {
                        // Upholstery rows have no header and pass false for all three boolean
                        // flags. They take their column count from a separate integer resource.
                        groupedAdapterModels.add(ChooseOptionsGroupedAdapterModel(
                                null,
                                upholstery.category,
                                false,
                                false,
                                false,
                                context.resources.getInteger(R.integer.car_options_max_columns_count_for_upholsteries),
                                it
                        ))
                    }
                }

                return groupedAdapterModels
            }
        }
    }

    /**
     * categoryIndex must be a valid index into extras.options, since get throws for an index out
     * of range. Nothing happens when extras or its options are null.
     */
    fun updateExtrasCategoryExpansionStatus(categoryIndex: Int, expanded: Boolean) {
        extras?.options?.get(categoryIndex)?.apply {
            this.expanded = expanded
        }
    }

    fun resetColourSelection() {
        colours?.options?.forEach { it.isSelected = false }
    }

    fun resetUpholsterySelection() {
        // Selection is cleared on the upholsteries nested inside each category, not on the
        // categories themselves.
        upholsteries?.options?.forEach { it.upholsteries?.forEach { it.isSelected = false } }
    }

    /**
     * Collapses every category as well as clearing every feature selection, so the extras rows
     * return to their collapsed, unselected state.
     */
    fun resetExtrasSelection() {
        extras?.options?.forEach { category ->
            category.expanded = false

            category.subCategories?.forEach { subCategory ->
                subCategory.features?.forEach { feature ->
                    feature.isSelected = false
                }
            }
        }
    }
}

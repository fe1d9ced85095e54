/*
 * Turns parsed feature options into one view row per option, in input order. Options with
 * sub-items become a FeatureGroupItem that records a selected sub-item. Options without sub-items
 * become a FeatureItem that is flagged selected when its value appears among the selected names.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.FeaturesOption

abstract class FeatureItemViewData {
    companion object {
        fun listFromGsonFeatures(gsonFeaturesOptions: List<FeaturesOption>, selectedOptions: List<String>?): List<FeatureItemViewData> {
            val viewData = ArrayList<FeatureItemViewData>()
            gsonFeaturesOptions.forEach { gsonOption ->
                if (gsonOption.items != null) {
                    // Select group header if sub item is selected
                    var featureGroupSelectedOption: String? = null
                    // With no selection list, the group keeps a null selected option.
                    selectedOptions?.let {
                        gsonOption.items.forEach {
                            // Each match overwrites the previous one, so the last selected
                            // sub-item in item order wins: items [A, B, C] with selected [C, A]
                            // gives C.
                            if (selectedOptions.contains(it)) {
                                featureGroupSelectedOption = it
                            }
                        }
                    }
                    viewData.add(FeatureGroupItem(
                            name = gsonOption.value ?: "",
                            options = gsonOption.items,
                            selectedOption = featureGroupSelectedOption
                    ))
                } else {
                    // A missing value yields an empty name, and a null selection list leaves the
                    // feature unselected.
                    viewData.add(FeatureItem(
                            name = gsonOption.value ?: "",
                            isSelected = selectedOptions?.contains(gsonOption.value) ?: false

                    ))
                }
            }
            return viewData
        }
    }
}

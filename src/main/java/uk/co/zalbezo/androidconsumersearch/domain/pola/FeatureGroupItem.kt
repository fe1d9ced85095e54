/*
 * View data for a feature with sub-options, holding at most one selected option.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

data class FeatureGroupItem(
        val name: String,
        val options: List<String>,
        val selectedOption: String?
) : FeatureItemViewData()

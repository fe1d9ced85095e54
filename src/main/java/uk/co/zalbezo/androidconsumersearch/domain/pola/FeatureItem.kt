/*
 * View data for a single selectable feature; isSelected can change after creation.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

data class FeatureItem(
        val name: String,
        var isSelected: Boolean
) : FeatureItemViewData() {
    override fun toString(): String {
        return "FeatureItem(name=$name, isSelected=$isSelected)"
    }
}

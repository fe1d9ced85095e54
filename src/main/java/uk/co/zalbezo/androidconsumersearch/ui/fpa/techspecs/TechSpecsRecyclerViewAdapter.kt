/*
 * Chooses rows from the base class's currentState and data. While loading, or when there are no
 * sections, it shows the loading cell. Otherwise it shows one item row per section and then a
 * disclaimer footer, which only appears when disclaimers exist. For example, 3 sections with
 * disclaimers give a count of 4: positions 0 to 2 are items and position 3 is the footer.
 * getItemViewType also rewrites currentState as a side effect.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

class TechSpecsRecyclerViewAdapter : AbstractTechSpecsAdapter() {

    override fun getItemViewType(position: Int): Int {
        if (currentState == FragmentState.LOADING) {
            return TechSpecsViewType.TECH_SPECS_LOADING_CELL.ordinal
        }

        val localData = data

        return if (localData?.sections != null) {
            currentState = FragmentState.DATA_RETRIEVED

            if (position in 0 until localData.sections.size) {
                TechSpecsViewType.TECH_SPECS_ITEM.ordinal
            } else {
                TechSpecsViewType.DISCLAIMER_FOOTER.ordinal
            }
        } else {
            currentState = FragmentState.ERROR
            TechSpecsViewType.TECH_SPECS_LOADING_CELL.ordinal
        }
    }

    override fun getItemCount(): Int {
        data ?: return loadingCellCount

        val disclaimersCount = if (data?.disclaimers != null) 1 else 0

        data?.sections ?: return loadingCellCount

        return data?.sections?.size!! + disclaimersCount
    }

    override fun getDataOffset(position: Int): Int {
        return position
    }

}

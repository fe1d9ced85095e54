/*
 * Prepares what the search option picker shows for a refinement: its grouped option list, its
 * layout and its heading text. TRIM options are split into a "Popular model variants" section and
 * an "All model variants" section, and every other refinement is grouped under single-character
 * headers. Layout and heading both depend on whether the refinement's searchFormType is
 * MULTI_SELECT. Multi-select headings use a plural label, and single-select headings use an
 * article plus the label, for example "Select an insurance group" if the INSURANCEGROUP label were
 * "Insurance group".
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.options

import java.util.Locale
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormType
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.options.GroupedSearchOption
import uk.co.zalbezo.androidconsumersearch.domain.search.options.GroupedSearchOptionList
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption

object SearchOptionsUtil {

    @JvmStatic fun group(parameter: SearchFormParameter, refinement: SearchRefinement) =
        when {
            // Only TRIM is sent to groupModelVariants, even though isGroupedRefinement also
            // accepts MAKE.
            refinement == SearchRefinement.TRIM -> groupModelVariants(parameter.options)
            else -> groupByFirstLetter(parameter.options)
        }

    @JvmStatic fun getLayout(searchRefinement: SearchRefinement?) = when {
        // A null refinement makes the safe call yield null, which is not MULTI_SELECT, so it gets
        // the single-value layout.
        isMultiSelectRefinement(searchRefinement) -> R.layout.list_search_multi_select
        else -> R.layout.list_search_option_value
    }

    /**
     * Lowercasing with a fixed UK locale keeps the result independent of the device locale's case
     * rules.
     */
    fun getLabel(searchRefinement: SearchRefinement, channel: Channel?) =
        searchRefinement.getLabel(channel).lowercase(Locale.UK)

    @JvmStatic fun getHeading(searchRefinement: SearchRefinement, channel: Channel?) =
        "Select ${when {
            isMultiSelectRefinement(searchRefinement) -> getPluralFilterNameHeading(searchRefinement, channel)
            else -> getSingularFilterNameHeading(searchRefinement, channel)
        }}"

    @JvmStatic fun isGroupedRefinement(refinement: SearchRefinement) =
        refinement == SearchRefinement.MAKE || refinement == SearchRefinement.TRIM

    private fun isMultiSelectRefinement(searchRefinement: SearchRefinement?) =
        searchRefinement?.searchFormType == SearchFormType.MULTI_SELECT

    fun getPluralFilterNameHeading(searchRefinement: SearchRefinement, channel: Channel?) =
        "${getLabel(searchRefinement, channel)}${getPlural(searchRefinement)}"

    /**
     * The suffix is appended directly to the lowercased label, so EMISSIONS_CLASS gets "es" and
     * every other refinement gets "s".
     */
    private fun getPlural(searchRefinement: SearchRefinement): String =
        when (searchRefinement) {
            SearchRefinement.EMISSIONS_CLASS -> "es"
            else -> "s"
        }

    fun getSingularFilterNameHeading(
        searchRefinement: SearchRefinement,
        channel: Channel?,
    ) =
        when (searchRefinement) {
            // These refinements take the bare label with no article before it.
            SearchRefinement.ONESEARCHAD,
            SearchRefinement.ANNUAL_TAX_CARS,
            SearchRefinement.DOORS,
            SearchRefinement.SEATS,
            SearchRefinement.CO2_EMISSIONS_CARS,
            SearchRefinement.MINIMUM_SEATS,
            SearchRefinement.MAXIMUM_SEATS,
            SearchRefinement.MINIMUM_BADGE_ENGINE_SIZE,
            SearchRefinement.MAXIMUM_BADGE_ENGINE_SIZE,
            -> {
                getLabel(searchRefinement, channel)
            }

            SearchRefinement.INSURANCEGROUP -> {
                "an ${getLabel(searchRefinement, channel)}"
            }

            // The label is ignored here and a fixed phrase is used instead.
            SearchRefinement.IS_WRITEOFF -> "a filter"

            else -> "a ${getLabel(searchRefinement, channel)}"
        }

    // Options without a name are listed under "A"
    private fun groupByFirstLetter(options: List<SearchOption>?): GroupedSearchOptionList {
        val itemToDisplay = mutableListOf<GroupedSearchOption>()
        // Null names count as "A", blank names are dropped, and only the first character is kept.
        // The sorted set removes duplicates and orders them by case-sensitive string order, so
        // lowercase initials come after all uppercase ones.
        val toSet = options?.asSequence()
            ?.map { it.name ?: "A" }
            ?.filterNot { it.isBlank() }
            ?.map { it.substring(0, 1) }
            ?.toSortedSet()

        toSet?.let {
            // For each header character, the header is added first and then every option whose
            // name starts with it.
            options?.let { searchOptions ->
                it.forEach { letter ->
                    itemToDisplay.add(
                        GroupedSearchOption(
                            name = letter,
                            value = letter,
                            isHeader = true,
                        ),
                    )
                    itemToDisplay.addAll(
                        searchOptions.asSequence()
                            .filter {
                                // && binds tighter than ||, so null-named options join the "A"
                                // section alongside names starting with "A". Options with blank
                                // names match no header and are left out.
                                letter == "A" && it.name == null ||
                                    it.name?.startsWith(letter) == true
                            }
                            .map {
                                GroupedSearchOption(
                                    name = it.name,
                                    value = it.value,
                                    count = it.count,
                                )
                            }
                            .toList(),
                    )
                }
            }
        }

        // Null or empty options give an empty list.
        return GroupedSearchOptionList(itemToDisplay)
    }

    // Long lists get a section of the six most counted variants, sorted by name, before the full list
    private fun groupModelVariants(options: List<SearchOption>?): GroupedSearchOptionList {
        val itemToDisplay = mutableListOf<GroupedSearchOption>()
        return if (options != null) {
            // Eight or more options get the two-section form. For example, ten options produce 1
            // header + 6 popular + 1 header + 10 = 18 items, so the popular ones appear twice.
            if (options.size > 7) {
                val topItems =
                    options.sortedByDescending { it.count?.toInt() }
                        .subList(0, 6)
                        .sortedBy { it.name }
                itemToDisplay.add(
                    GroupedSearchOption(
                        name = "Popular model variants",
                        value = "Popular model variants",
                        isHeader = true,
                    ),
                )
                itemToDisplay.addAll(topItems.toGroupedOptions())
                itemToDisplay.add(
                    GroupedSearchOption(
                        name = "All model variants",
                        value = "All model variants",
                        isHeader = true,
                    ),
                )
                itemToDisplay.addAll(options.toGroupedOptions())
                GroupedSearchOptionList(itemToDisplay)
            } else {
                // Seven or fewer options are shown flat, with no headers.
                GroupedSearchOptionList(options.toGroupedOptions())
            }
        } else {
            GroupedSearchOptionList()
        }
    }

    /**
     * Copies name, value and count, leaving isHeader at its default.
     */
    private fun List<SearchOption>.toGroupedOptions() = this.map {
        GroupedSearchOption(
            name = it.name,
            value = it.value,
            count = it.count,
        )
    }
}

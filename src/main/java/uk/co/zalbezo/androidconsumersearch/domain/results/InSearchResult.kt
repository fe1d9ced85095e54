/*
 * Builds the advertising targeting map for an in-search advert cell from the search criteria, the
 * query location and any ad-server custom parameters. The init block adds these in a fixed order,
 * each through addTargetingData, which drops blank values and lowercases the rest. Because
 * everything lands in one map, a later source with the same key overwrites an earlier one. Callers
 * can add more entries after construction and read them through targetingData.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results

import java.util.HashMap

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.domain.search.QueryLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonResults
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey

class InSearchResult(searchCriteria: SearchCriteria,
                     queryLocation: QueryLocation?,
                     adServerRequestData: GsonResults.AdServerRequestData?) : SearchResultCell() {

    private val targetingDataMap = HashMap<String, String>()

    /**
     * Returns the backing map itself, typed as Map, so entries added later through
     * addTargetingData are visible to anyone already holding it.
     */
    val targetingData: Map<String, String>
        get() = targetingDataMap

    override val type = SearchResultsType.IN_SEARCH_AD

    /**
     * Order matters: criteria values first, then location_area, then custom params, so a custom
     * param whose key matches a criteria key replaces that value.
     */
    init {
        addSearchCriteriaTargetingValue(TrackingKey.MAKE.key, SearchRefinement.MAKE, searchCriteria)
        addSearchCriteriaTargetingValue(TrackingKey.MODEL.key, SearchRefinement.MODEL, searchCriteria)
        addSearchCriteriaTargetingValue(TrackingKey.BODY_TYPE.key, SearchRefinement.BODY_TYPE, searchCriteria)
        addSearchCriteriaTargetingValue(TrackingKey.FUEL_ECONOMY.key, SearchRefinement.FUEL_CONSUMPTION, searchCriteria)
        addSearchCriteriaTargetingValue(TrackingKey.FUEL_TYPE.key, SearchRefinement.FUEL_TYPE, searchCriteria)
        addSearchCriteriaTargetingValue(TrackingKey.DEPOSIT.key, SearchRefinement.FINANCE_DEPOSIT, searchCriteria)
        addSearchCriteriaTargetingValue(TrackingKey.TERM.key, SearchRefinement.FINANCE_TERM, searchCriteria)
        addSearchCriteriaTargetingValue(TrackingKey.YEARLY_MILEAGE.key, SearchRefinement.FINANCE_YEARLY_MILEAGE, searchCriteria)
        addSearchCriteriaTargetingValue(TrackingKey.MIN_MONTHLY_PRICE.key, SearchRefinement.MIN_MONTHLY_PRICE, searchCriteria)
        addSearchCriteriaTargetingValue(TrackingKey.MAX_MONTHLY_PRICE.key, SearchRefinement.MAX_MONTHLY_PRICE, searchCriteria)
        // These keys are plain strings rather than TrackingKey entries; refinements absent from
        // the criteria add nothing.
        addSearchCriteriaTargetingValue("min_age", SearchRefinement.YEAR_FROM, searchCriteria)
        addSearchCriteriaTargetingValue("max_age", SearchRefinement.YEAR_TO, searchCriteria)
        addSearchCriteriaTargetingValue("min_price", SearchRefinement.PRICE_FROM, searchCriteria)
        addSearchCriteriaTargetingValue("max_price", SearchRefinement.PRICE_TO, searchCriteria)
        addSearchCriteriaTargetingValue("used_new", SearchRefinement.ONESEARCHAD, searchCriteria)
        addSearchCriteriaTargetingValue("berth", SearchRefinement.BERTH, searchCriteria)

        if (queryLocation != null) {
            val locationArea = queryLocation.locationArea
            if (locationArea != null && !locationArea.isBlank()) {
                addTargetingData("location_area", locationArea)
            }
        }

        if (adServerRequestData != null) {
            val customParams: Map<String, String>? = adServerRequestData.customParams
            if (customParams != null) {
                // Custom param keys are used as given; values are lowercased and blank ones
                // dropped, but they are not stripped of symbols as criteria values are.
                for ((key, value) in customParams) {
                    addTargetingData(key, value)
                }
            }
        }
    }

    private fun addSearchCriteriaTargetingValue(key: String, searchRefinement: SearchRefinement, searchCriteria: SearchCriteria) {
        addTargetingData(key, getSearchCriteriaValue(searchCriteria, searchRefinement))
    }

    /**
     * Returns null for a missing parameter or a blank value, which addTargetingData then ignores.
     * Example: "BMW|Audi-X" becomes "BMW,Audi-X", then "BMW,AudiX", and is stored as "bmw,audix".
     */
    private fun getSearchCriteriaValue(searchCriteria: SearchCriteria, refinement: SearchRefinement): String? {
        val searchParameter: SearchParameter? = searchCriteria.getSearchParameter(refinement)
        if (searchParameter != null) {
            val value: String? = searchParameter.value
            if (StringUtils.isNotBlank(value)) {
                // Multi-values become comma separated; anything but letters, digits and commas is stripped
                return StringUtils.replace(value, "|", ",")?.replace("[^a-zA-Z\\d,]".toRegex(), "")
            }
        }
        return null
    }

    /**
     * A null or blank value leaves any existing entry for key in place rather than removing it.
     */
    fun addTargetingData(key: String, value: String?) {
        if (StringUtils.isNotBlank(value)) {
            targetingDataMap[key] = StringUtils.lowerCase(value)
        }
    }

    companion object {
        private const val serialVersionUID = 2612174721755745904L
    }
}

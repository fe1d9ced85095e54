/*
 * Holds a saved search's identity, alert flag and metadata together with the SearchCriteria
 * rebuilt from its stored values. Stored values arrive as a map from refinement names to sets of
 * strings, either inside a GsonSavedSearch or as a JSON string. createCriteriaFromSearchData turns
 * that map into criteria for a channel. The channel picks a search route, which decides which
 * refinements are accepted, and each accepted refinement found in the map is converted according
 * to its kind. Callers read the criteria through getSearchCriteria, which tags them as coming from
 * a saved search.
 */
package uk.co.zalbezo.androidconsumersearch.domain.garage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.Serializable
import java.util.Date

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.MultiSelectParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.TextSearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannelFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSavedSearch
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil

/**
 * A representation of saved search data. It contains a SearchCriteria that holds the values
 * for a saved search.
 */
class  SavedSearch @JvmOverloads constructor(
    val cloudId: String? = null,
    var name: String? = null,
    val channel: Channel? = null,
    var hasAlert: Boolean? = false,
    val dbId: Int? = null,
    private val searchCriteria: SearchCriteria? = null,
    val description: String? = null,
    val dateSearchSaved: Date? = null,
) : Serializable {

    /**
     * Builds from the parsed cloud form. The channel is translated twice, once for the field and
     * once for the criteria, and dbId is left null.
     */
    constructor(gsonSavedSearch: GsonSavedSearch) : this(
        cloudId = gsonSavedSearch.cloudId,
        name = gsonSavedSearch.name,
        channel = Channel.translate(gsonSavedSearch.channel),
        hasAlert = gsonSavedSearch.isAlert,
        searchCriteria = createCriteriaFromSearchData(
            searchData = gsonSavedSearch.canonicalSearchValues,
            channel = Channel.translate(gsonSavedSearch.channel),
        ),
        description = gsonSavedSearch.searchDescription,
        dateSearchSaved = Date(gsonSavedSearch.dateSearchSaved),
    )

    /**
     * Returns the SearchCriteria of a saved search, marked as originating from a saved search
     *
     * @return SearchCriteria
     */
    fun getSearchCriteria(): SearchCriteria? {
        // Every call sets the origin on the held criteria object itself, so any other holder of
        // that object sees the change. With no criteria it just returns null.
        searchCriteria?.searchOrigin = "SAVED_SEARCH"
        return searchCriteria
    }

    companion object {

        private fun getSearchValues(
            searchData: Map<String, Set<String>>?,
            savedSearchParamName: String,
        ): Set<String>? {
            // A present key returns its stored set as is. A null map or a missing key gives a
            // one-element set holding an empty string instead of null.
            return if (searchData != null && searchData.containsKey(savedSearchParamName)) {
                searchData[savedSearchParamName]
            } else {
                setOf("")
            }
        }

        /**
         * Always returns a new criteria object. Refinements the channel cannot search, or that the
         * map does not name, are left out.
         */
        private fun createCriteriaFromSearchData(
            searchData: Map<String, Set<String>>?,
            channel: Channel?,
        ): SearchCriteria {
            // The postcode is read before the loop because the location is passed into the
            // criteria constructor. A missing POSTCODE key gives an empty-string postcode, not
            // null.
            val postcodes = getSearchValues(searchData, "POSTCODE")
            val location = SearchLocation()

            location.postcode = postcodes?.iterator()?.next()

            val searchCriteria = SearchCriteria(location)
            searchCriteria.channel = channel

            // The route for this channel decides below which refinements the criteria accept.
            val searchChannel = SearchChannelFactory.forNavigationRoute(
                NavigationRoute.getSearchRouteForChannel(
                    channel
                )
            )

            // Map keys are matched against refinement enum names, so a key "COLOUR" feeds
            // SearchRefinement.COLOUR.
            for (refinement in SearchRefinement.values()) {
                if (searchChannel.isFacetSearchable(refinement)) {
                    val savedSearchParamName = refinement.name
                    if (searchData != null && searchData.containsKey(savedSearchParamName)) {
                        when (refinement) {
                            // Multi-value refinements keep the whole stored set. For example,
                            // {"Red","Blue"} under COLOUR becomes one MultiSelectParameter holding
                            // both values.
                            SearchRefinement.AXLE_CONFIG, SearchRefinement.BERTH, SearchRefinement.BODY_TYPE,
                            SearchRefinement.CAB_TYPE, SearchRefinement.COLOUR, SearchRefinement.DRIVER_POSITION,
                            SearchRefinement.DRIVETRAIN, SearchRefinement.EMISSIONS_CLASS,
                            SearchRefinement.ONESEARCHAD, SearchRefinement.FUEL_TYPE,
                            SearchRefinement.ZERO_TO_60, SearchRefinement.DOORS, SearchRefinement.BOOT_SPACE_VALUES,
                            SearchRefinement.SEATS -> searchCriteria.addRefinement(
                                refinement, MultiSelectParameter(
                                    searchData[savedSearchParamName]
                                )
                            )
                            // This branch and the next three initialise their flag whenever the
                            // key is present. They switch it on only when the stored set has at
                            // least one element, so an empty set leaves the flag initialised but
                            // unset.
                            SearchRefinement.NI_ONLY -> {
                                searchCriteria.initRegion()
                                val niOnly = searchData[savedSearchParamName]
                                if (niOnly?.isNotEmpty() == true) {
                                    searchCriteria.setNIOnly(true)
                                }
                            }
                            SearchRefinement.NEW_CAR_HAS_DEAL -> {
                                searchCriteria.initNewCarDeals()
                                val newCarDeals = searchData[savedSearchParamName]
                                if (newCarDeals?.isNotEmpty() == true) {
                                    searchCriteria.setNewCarDeals(true)
                                }
                            }
                            SearchRefinement.IS_MANUFACTURER_APPROVED -> {
                                searchCriteria.initManufacturerApproved()
                                val manufacturerApproved = searchData[savedSearchParamName]
                                if (manufacturerApproved?.isNotEmpty() == true) {
                                    searchCriteria.setManufacturerApproved(true)
                                }
                            }
                            SearchRefinement.DIGITAL_RETAILING -> {
                                searchCriteria.initDigitalRetailing()
                                val digitalRetailing = searchData[savedSearchParamName]
                                if (digitalRetailing?.isNotEmpty() == true) {
                                    searchCriteria.setDigitalRetailing(true)
                                }
                            }
                            // Only the first element of the set becomes the text value, and any
                            // further values are dropped.
                            SearchRefinement.POSTCODE, SearchRefinement.KEYWORDS -> {
                                val paramValue = getSearchValues(searchData, savedSearchParamName)
                                val param = TextSearchFormParameter()
                                param.value = paramValue?.iterator()?.next()
                                searchCriteria.addRefinement(refinement, param)
                            }
                            else -> {
                                // Any other refinement also uses only the first stored value,
                                // converted by SearchCriteriaUtil according to the refinement's
                                // form type. A refinement with no form type is skipped.
                                val params = getSearchValues(searchData, savedSearchParamName)
                                if (params != null) {
                                    val paramValue = params.iterator()
                                        ?.next()
                                    if (paramValue != null) {
                                        val searchFormType = refinement.searchFormType
                                        if (searchFormType != null) {
                                            val searchParameter = SearchCriteriaUtil.getSearchParameter(
                                                searchFormType,
                                                paramValue
                                            )
                                            searchCriteria.addRefinement(refinement, searchParameter)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return searchCriteria
        }

        /**
         * Parses a JSON object of name-to-string-array entries, such as {"KEYWORDS":["estate"]},
         * into the same map shape the cloud constructor uses. It then builds criteria from that
         * map.
         */
        fun createSearchCriteriaFromSearchDataJson(
            searchDataJson: String,
            channel: Channel?
        ): SearchCriteria {
            val gson = Gson()
            val mapType = object : TypeToken<Map<String, Set<String>>>() {}.type
            // Gson returns null for empty input. That null map yields criteria carrying only the
            // channel and an empty-string postcode.
            val savedSearchCriteria: Map<String, Set<String>>? = gson.fromJson(searchDataJson, mapType)

            return SavedSearch.createCriteriaFromSearchData(savedSearchCriteria, channel)
        }
    }
}

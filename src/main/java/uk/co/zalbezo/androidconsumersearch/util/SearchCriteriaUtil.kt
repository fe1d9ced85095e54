/*
 * Builds, copies and converts the search criteria that the search screens use.
 * buildAndInjectCriteriaForRoute takes a map of lists and joins each list into one string. It then
 * keeps only the channel, location, NI-only and POA settings through
 * buildNewCriteriaWithRefinementsCleared. populateSearchCriteriaFromMap adds the parameters,
 * getting each one from getSearchParameter according to the refinement's form type. The result is
 * handed to the SearchManager for the route. The other functions read existing criteria without
 * changing it and produce a search target parameter, a deep copy, a SearchModel or a flat
 * refinement-to-value map.
 */
package uk.co.zalbezo.androidconsumersearch.util

import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.CheckBoxParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.MultiSelectParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormType
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchModel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.SimpleSearchParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.TextSearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchManager
import uk.co.zalbezo.androidconsumersearch.validation.SSSValidator

object SearchCriteriaUtil {

// Utility functions that provide some generalized functionality to modify search criteria

/**
 *  Injects a NEW SearchCriteria object for a given NavigationRoute, and returns it.
 *  The Assumption is that the criteria to be injected will contain the SearchRequest parameters we are interested in,
 *  which will replace the existing criteria. Only the channel, location, NI-only and POA settings of the current
 *  criteria are carried over into the newly injected criteria.
 *
 *  This function handles processing and sanitizing the raw data provided in the map to create the proper values to be set
 *  as a parameter within the Criteria.
 */
@JvmStatic fun buildAndInjectCriteriaForRoute(searchManager: SearchManager, searchCriteriaMap: Map<String, ArrayList<String>>, navigationRoute: NavigationRoute, isDeepLink: Boolean): SearchCriteria {
    // Joining with "|" matches the split in getSearchParameter for MULTI_SELECT, so ["red","blue"]
    // becomes "red|blue" and then the set {red, blue}. An empty list becomes "".
    val sanitizedParamMap: Map<String, String> = searchCriteriaMap.mapValues {
        it.value.joinToString("|")
    }

    val currentCriteria = searchManager.searchCriteria
    // The route's channel is written onto the manager's current criteria before it is rebuilt, so
    // the new criteria gets that channel and the existing object is changed as well.
    currentCriteria.channel = navigationRoute.channel
    var createdSearchCriteria = buildNewCriteriaWithRefinementsCleared(currentCriteria)
    // The origin is set to "DEEP_LINK" whatever isDeepLink is. That flag only decides whether the
    // postcode becomes the location.
    createdSearchCriteria.searchOrigin = "DEEP_LINK"

    createdSearchCriteria = populateSearchCriteriaFromMap(sanitizedParamMap, createdSearchCriteria, isDeepLink)

    // The manager receives the same instance that is returned, so later changes by the caller
    // affect the injected criteria.
    searchManager.injectNewCriteriaForRoute(navigationRoute, createdSearchCriteria)

    return createdSearchCriteria
}

/**
 * NI-only and POA are set only when the old criteria holds those parameters. Each becomes true
 * when its value is not blank, so a parameter that is present but blank ends up as false.
 */
@JvmStatic fun buildNewCriteriaWithRefinementsCleared(searchCriteria: SearchCriteria): SearchCriteria {

    val channel = searchCriteria.channel
    val location = searchCriteria.location
    val nionly = searchCriteria.getSearchParameter<SearchParameter>(SearchRefinement.NI_ONLY)
    val poa = searchCriteria.getSearchParameter<SearchParameter>(SearchRefinement.POA)
    val newSearchCriteria = SearchCriteria(location)

    if (nionly != null) {
        newSearchCriteria.setNIOnly(StringUtils.isNotBlank(nionly.value))
    }
    newSearchCriteria.channel = channel
    if (poa != null) {
        newSearchCriteria.setPOA(StringUtils.isNotBlank(poa.value))
    }

    // Year options are set up after the channel has been assigned, and only for CARS.
    if (channel === Channel.CARS) {
        newSearchCriteria.setupYearOptions()
    }

    return newSearchCriteria
}

/**
 * With no channel the result is an empty parameter. Otherwise it holds the channel's search route
 * target, and also the dealer stock route target when the criteria is dealer stock, so it holds at
 * most two options. Each option uses the target as both its first and second values.
 */
@JvmStatic fun buildSearchTargetParameter(searchCriteria: SearchCriteria): MultiSelectParameter {
    val searchTargetParameter =
        MultiSelectParameter()
    searchCriteria.channel?.let { channel ->
        val route: NavigationRoute =
            NavigationRoute.getSearchRouteForChannel(channel)
        searchTargetParameter.appendOption(
            SearchOption(
                route.searchTarget,
                route.searchTarget,
                null
            )
        )
        if (searchCriteria.isDealerStock) {
            val dealerRoute: NavigationRoute =
                NavigationRoute.getDealerStockRouteForChannel(channel)
            searchTargetParameter.appendOption(
                SearchOption(
                    dealerRoute.searchTarget,
                    dealerRoute.searchTarget,
                    null
                )
            )
        }
    }

    return searchTargetParameter
}

/**
 * Deep copy of SearchCriteria
 */
@JvmStatic fun copy(searchCriteria: SearchCriteria?): SearchCriteria? =
    searchCriteria?.let { criteria ->
        val newCriteria = SearchCriteria()
        // Each parameter is copied through its own copy(), so changes to the copy's parameters do
        // not reach the source criteria.
        criteria.criteria.forEach {
            newCriteria.addRefinement(it.key, it.value.copy())
        }
        newCriteria.channel = criteria.channel
        newCriteria.totalCount = criteria.totalCount
        newCriteria.searchOrigin = criteria.searchOrigin
        newCriteria.isSelectedLocation = criteria.isSelectedLocation
        newCriteria.locationAccuracy = criteria.locationAccuracy
        newCriteria.setIsTablet(criteria.isTablet)

        newCriteria
    }

@JvmStatic fun getSearchModelForRequest(
    searchCriteria: SearchCriteria?,
    reverseGeocodedPostcode: String?,
    searchId: String?
): SearchModel {

    val searchModel = SearchModel(searchCriteria, reverseGeocodedPostcode)
    // The search ID is always set separately, even if it's null
    searchModel.searchId = searchId

    return searchModel
}

@JvmStatic fun getSearchParameter(
    searchFormType: SearchFormType,
    value: String
): SearchParameter? {
    // Every SearchFormType is handled, so the when is exhaustive. For the single-choice types, the
    // value "x" becomes one option with "x" as both first and second values and "0" as the third,
    // and that option is already selected.
    return when (searchFormType) {
        SearchFormType.CONDITION, SearchFormType.PRICING, SearchFormType.SINGLE_SELECT, SearchFormType.LOCATION -> SearchFormParameter().apply {
            val option = SearchOption(value, value, "0")
            options = mutableListOf(option)
            selectedOption = option
        }
        SearchFormType.TEXT -> TextSearchFormParameter().apply {
            this.value = value
        }
        // A checkbox built from a deep-link value is always marked selected.
        SearchFormType.CHECK -> CheckBoxParameter(null, value).apply {
            isSelected = true
        }
        // "a|b|a" splits into the set {a, b}, so duplicate values collapse. An empty string gives
        // a set holding just "".
        SearchFormType.MULTI_SELECT -> MultiSelectParameter(value.split("|").toMutableSet())
    }
}

/**
 * A null criteria gives an empty map. Only parameters that SSSValidator approves are copied as
 * their value strings.
 */
@JvmStatic fun getSimpleSearchCriteria(searchCriteria: SearchCriteria?): Map<SearchRefinement, String> {
    val searchCriteriaMap: MutableMap<SearchRefinement, String> = mutableMapOf()

    if (searchCriteria != null) {
        searchCriteria.criteria.forEach { (refinement, searchParameter) ->
            if (SSSValidator.shouldAddParameterValue(searchParameter, refinement)) {
                searchCriteriaMap[refinement] = searchParameter.value
            }
        }

        searchCriteria.channel?.let {
            val searchTarget = NavigationRoute.getSearchRouteForChannel(it).searchTarget ?: ""
            // SEARCH_TARGET is written after the refinements, so it replaces any entry of that key
            // from the criteria. A route with no target gives "".
            searchCriteriaMap[SearchRefinement.SEARCH_TARGET] = searchTarget
        }
    }

    return searchCriteriaMap
}

/**
 * Creates SearchParameters from the map of parameter name / value pairs provided and adds them to the
 * given SearchCriteria object.
 *
 * For deep links, the postcode in the map becomes the location of the SearchCriteria object.
 */
@JvmStatic fun populateSearchCriteriaFromMap(
    criteriaMap: Map<String, String>?,
    createdSearchCriteria: SearchCriteria,
    isDeepLink: Boolean
): SearchCriteria {

    // Names with no matching refinement are ignored. LAT_LONG and POSTCODE never become
    // parameters, and a refinement with no form type becomes a SimpleSearchParameter holding the
    // raw value.
    criteriaMap?.forEach { (name, value) ->

        SearchRefinement.getRefinementFromFacetName(name)?.let { refinement ->
            val searchParameter: SearchParameter? = if ((refinement != SearchRefinement.LAT_LONG) && (refinement != SearchRefinement.POSTCODE)) {
                refinement.searchFormType?.let {
                    getSearchParameter(it, value)
                } ?: SimpleSearchParameter(value)
            } else {
                null
            }
            searchParameter?.let { searchParameter ->
                createdSearchCriteria.addRefinement(refinement, searchParameter)
            }

        }
    }
    // For deep links, a postcode entry replaces the carried-over location with a new
    // SearchLocation holding only that postcode. With no postcode entry the location stays as it
    // was.
    if (isDeepLink) {
        criteriaMap?.get(SearchRefinement.POSTCODE.facetName)?.apply {
            SearchLocation().also {
                it.postcode = this
                createdSearchCriteria.location = it
            }
        }
    }


    return createdSearchCriteria
}
}

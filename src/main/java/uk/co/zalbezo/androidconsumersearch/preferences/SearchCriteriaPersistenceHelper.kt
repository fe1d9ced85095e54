/*
 * Persists search criteria as JSON strings in preferences and rebuilds them on load. Each route
 * maps to a CriteriaState entry, and that entry's key string is the preference key; routes missing
 * from the map are neither saved nor loaded. Saving drops the sort order from criteria that are
 * not near-me, then puts it back on the in-memory object so the caller's criteria keep their sort.
 * Loading parses the JSON, reruns location, keyword and state setup on the new object, and deletes
 * any entry that fails to load.
 */
package uk.co.zalbezo.androidconsumersearch.preferences

import com.google.gson.Gson
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences

class SearchCriteriaPersistenceHelper(
    private val preferences: TraderPreferences,
    private val gson: Gson
) {

    /**
     * Sixteen routes map to sixteen keys; for any other route, getSearchCriteria returns null and
     * saveSearchCriteria does nothing.
     */
    private val criteriaStateByRoute = mapOf(
        NavigationRoute.SEARCH_CARS to CriteriaState.KEY_CAR_CRITERIA_STATE,
        NavigationRoute.SEARCH_BIKES to CriteriaState.KEY_BIKE_CRITERIA_STATE,
        NavigationRoute.SEARCH_VANS to CriteriaState.KEY_VAN_CRITERIA_STATE,
        NavigationRoute.SEARCH_CARAVANS to CriteriaState.KEY_CARAVAN_CRITERIA_STATE,
        NavigationRoute.SEARCH_MOTORHOMES to CriteriaState.KEY_MOTORHOME_CRITERIA_STATE,
        NavigationRoute.SEARCH_TRUCKS to CriteriaState.KEY_TRUCK_CRITERIA_STATE,
        NavigationRoute.SEARCH_PLANT to CriteriaState.KEY_PLANT_CRITERIA_STATE,
        NavigationRoute.SEARCH_FARM to CriteriaState.KEY_FARM_CRITERIA_STATE,
        NavigationRoute.DEALERS_CARS to CriteriaState.KEY_CARS_NEAR_ME_CRITERIA_STATE,
        NavigationRoute.DEALERS_BIKES to CriteriaState.KEY_BIKES_NEAR_ME_CRITERIA_STATE,
        NavigationRoute.DEALERS_VANS to CriteriaState.KEY_VANS_NEAR_ME_CRITERIA_STATE,
        NavigationRoute.DEALERS_CARAVANS to CriteriaState.KEY_CARAVANS_NEAR_ME_CRITERIA_STATE,
        NavigationRoute.DEALERS_MOTORHOMES to CriteriaState.KEY_MOTORHOMES_NEAR_ME_CRITERIA_STATE,
        NavigationRoute.DEALERS_TRUCKS to CriteriaState.KEY_TRUCKS_NEAR_ME_CRITERIA_STATE,
        NavigationRoute.DEALERS_PLANT to CriteriaState.KEY_PLANT_NEAR_ME_CRITERIA_STATE,
        NavigationRoute.DEALERS_FARM to CriteriaState.KEY_FARM_NEAR_ME_CRITERIA_STATE,
    )

    /**
     * Writes nothing, and raises no error, when criteria is null, fails isValid, or key is blank.
     */
    fun saveCriteriaToStorage(criteria: SearchCriteria?, key: String) {
        criteria?.takeIf { it.isValid }?.takeIf { StringUtils.isNotBlank(key) }?.let {
            try {
                // The sort is captured before clearSortOrder below would remove it; a SORT
                // parameter with a null value gives no SortOrder, so there is nothing to restore.
                val searchParameter = it.getSearchParameter<SearchParameter>(SearchRefinement.SORT)
                val sortOrder = if (searchParameter != null && searchParameter.value != null) {
                    SortOrderInfo.SortOrder(searchParameter.value)
                } else {
                    null
                }
                // only near-me criteria are stored with their sort order
                if (!it.isNearMe) {
                    it.clearSortOrder()
                }
                // Exceptions from serialising or saving are logged and not rethrown.
                val json = gson.toJson(it)
                preferences.saveString(key, json)
                // restore the sort order on the in-memory criteria
                if (sortOrder != null) {
                    // Reapplied to near-me criteria too, although their sort was never cleared.
                    it.setSortOrder(sortOrder)
                }
            } catch (ex: Exception) {
                LogFactory.e(ex.message)
            }
        }
    }

    /**
     * Returns null for an unmapped route, a blank or missing stored value, or an entry that fails
     * to load.
     */
    fun getSearchCriteria(navigationRoute: NavigationRoute): SearchCriteria? {
        val unwrappedKey = getSearchCriteriaKeyFromNavigationRoute(navigationRoute)
        return if (unwrappedKey != null) getSearchCriteriaFromStorage(unwrappedKey) else null
    }

    fun getSearchCriteriaFromStorage(key: String): SearchCriteria? {
        var searchCriteria: SearchCriteria? = null
        if (StringUtils.isNotBlank(key)) {
            val searchCriteriaAsJson = preferences.getString(key)
            // A missing or blank stored string gives null and leaves storage untouched.
            searchCriteriaAsJson.takeIf { StringUtils.isNotBlank(it) }?.let {
                try {
                    val parsedCriteria = gson.fromJson(it, SearchCriteria::class.java)
                    parsedCriteria?.let { criteria ->
                        val isSelectedLocation = criteria.isSelectedLocation
                        // The isSelectedLocation flag read from the JSON is set aside before the
                        // setup calls and written back after them, so the stored value wins over
                        // anything those calls set.
                        criteria.initLocation()
                        // Only the car near-me key skips keyword setup; the other near-me keys,
                        // such as bikes or vans, still run it.
                        if (CriteriaState.KEY_CARS_NEAR_ME_CRITERIA_STATE.key != key) {
                            criteria.setupKeywords()
                        }
                        criteria.isSelectedLocation = isSelectedLocation
                        criteria.checkState()
                    }
                    searchCriteria = parsedCriteria
                } catch (ex: Throwable) {
                    // unreadable stored criteria are discarded
                    LogFactory.e(ex.message)
                    // Throwable is caught, so a failure in parsing or in any of the setup calls
                    // deletes the stored entry and the method returns null; the next load then
                    // finds nothing.
                    preferences.remove(key)
                }
            }
        }
        return searchCriteria
    }

    /**
     * Looks up the route's CriteriaState and returns its key, or null when the route has no entry.
     */
    fun getSearchCriteriaKeyFromNavigationRoute(navigationRoute: NavigationRoute): String? =
        criteriaStateByRoute[navigationRoute]?.key

    /**
     * Does nothing, silently, for a route with no mapped key.
     */
    fun saveSearchCriteria(navigationRoute: NavigationRoute, criteria: SearchCriteria) {
        val unwrappedKey = getSearchCriteriaKeyFromNavigationRoute(navigationRoute)
        if (unwrappedKey != null) {
            saveCriteriaToStorage(criteria, unwrappedKey)
        }
    }

    /**
     * These strings are the preference keys themselves, so changing one stops criteria saved under
     * the old string from loading; the mixed naming styles have to stay as they are.
     */
    enum class CriteriaState(val key: String) {
        KEY_CAR_CRITERIA_STATE("CarCriteriaStateKey"),
        KEY_BIKE_CRITERIA_STATE("BikeCriteriaStateKey"),
        KEY_VAN_CRITERIA_STATE("keyVanCriteriaState"),
        KEY_CARAVAN_CRITERIA_STATE("keyCaravanCriteriaState"),
        KEY_MOTORHOME_CRITERIA_STATE("keyMotorhomeCriteriaState"),
        KEY_TRUCK_CRITERIA_STATE("keyTruckCriteriaState"),
        KEY_PLANT_CRITERIA_STATE("keyPlantCriteriaState"),
        KEY_FARM_CRITERIA_STATE("keyFarmCriteriaState"),
        KEY_CARS_NEAR_ME_CRITERIA_STATE("NearMeCriteriaStateKey"),
        KEY_BIKES_NEAR_ME_CRITERIA_STATE("keyBikesNearMeCriteriaState"),
        KEY_VANS_NEAR_ME_CRITERIA_STATE("keyVansNearMeCriteriaState"),
        KEY_CARAVANS_NEAR_ME_CRITERIA_STATE("keyCaravansNearMeCriteriaState"),
        KEY_MOTORHOMES_NEAR_ME_CRITERIA_STATE("keyMotorhomesNearMeCriteriaState"),
        KEY_TRUCKS_NEAR_ME_CRITERIA_STATE("keyTrucksNearMeCriteriaState"),
        KEY_PLANT_NEAR_ME_CRITERIA_STATE("keyPlantNearMeCriteriaState"),
        KEY_FARM_NEAR_ME_CRITERIA_STATE("keyFarmNearMeCriteriaState");
    }
}

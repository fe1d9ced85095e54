/*
 * Keeps the set of test names allocated by the server and a map of local debug overrides, and
 * combines them into the set of enabled tests that callers query. Both are stored in preferences
 * as JSON strings and reloaded on construction, where a legacy dash-joined tracking value is
 * migrated first if one is stored. requestAllocations sends a request event over the event bus.
 * The retrieved-groups event then replaces the allocated set, unless the groups are null or empty
 * or an error came back. Each override method rewrites the stored map straight away.
 */
package uk.co.zalbezo.androidconsumersearch.abtesting

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.abtest.ABTestAllocation
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences

/**
 * Central location that manages all tests and communicates with the server to determine whether individual tests
 * are active on the particular device
 */
class ABTestManager(val preferences: TraderPreferences, val eventBus: EventBus) : SystemEventListener {

    // Tests which are active due to server group assignments
    var allocatedTests = emptySet<String>()

    // Debug tests (forced in application settings menu)
    var overrides = emptyMap<String, Boolean>()

    /**
     * Set to true by requestAllocations and cleared by any retrieved-groups event, including one
     * that failed.
     */
    var allocationPending : Boolean = true

    /**
     * Enabled tests joined with dashes in set iteration order; for example {"a", "b"} gives "a-b".
     */
    val abTrackingValue : String
        get() = computeEnabledTests().joinToString("-")

    init {
        // Registering here means allocation results reach this instance without callers wiring it
        // up.
        eventBus.registerEventListener(this)
        loadState()
    }

    companion object {

        const val oldAbTrackingValueKey = "keyABTrackingValue"

        const val allocatedTestsKey = "allocated_tests"
        const val debugTestsKey = "debug_tests"

        const val composableFinanceEnquiryFormTestKey = "cfefT"
    }

    private fun loadState() {
        // The legacy key wins over allocated_tests; applyTrackingValue removes it, so this
        // migration happens at most once.
        val pullFromFile = preferences.getString(oldAbTrackingValueKey, null)
        if (pullFromFile != null) {
            applyTrackingValue(pullFromFile)
        } else {
            // A missing key falls back to an empty JSON array, so allocatedTests becomes an empty
            // set.
            val allocatedTestsString = preferences.getString(allocatedTestsKey, null) ?: "[]"
            // Gson is given raw Set and Map classes, so these casts are unchecked and the element
            // types are not verified.
            allocatedTests = AppGson.instance.fromJson(allocatedTestsString, Set::class.java) as Set<String>
        }
        val debugTestsString = preferences.getString(debugTestsKey, null) ?: "{}"
        overrides = AppGson.instance.fromJson(debugTestsString, Map::class.java) as Map<String, Boolean>
    }

    override fun getEventsToListenFor(): List<SystemEvent> {
        return listOf(SystemEvent.AB_TEST_ALLOCATION_GROUPS_RETRIEVED)
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
        if (event == SystemEvent.AB_TEST_ALLOCATION_GROUPS_RETRIEVED) {
            // Pending is cleared before the result is checked, so a failed retrieval also ends the
            // pending state.
            allocationPending = false
            val result = EventBus.getParameter(
                    EventKey.AB_TEST_ALLOCATION,
                    eventParams
            ) as ABTestAllocation?
            val networkError = EventBus.getParameter(EventKey.NETWORK_ERROR,
                    eventParams) as String?
            handleAllocationResult(result?.groups, networkError)
        }
    }

    private fun handleAllocationResult(assignedGroups: List<String>?, error: String? = null) {
        // An empty list counts as a failure, so a bad response never wipes the existing
        // allocation; the previous set and its stored copy stay as they were.
        if ((assignedGroups == null) || (assignedGroups.isEmpty()) || (error != null)) {
            LogFactory.crashlyticsLog("ABTestManager", "Failed to retrieve test allocations: ${error 
                    ?: "Assigned groups were empty"}")
            return
        } else {
            LogFactory.crashlyticsLog("ABTestManager", "Test allocations updated")
        }
        // Duplicates collapse in toSet before the set is persisted.
        allocatedTests = assignedGroups.toSet()
        saveAllocatedTests()
    }

    fun requestAllocations(deviceUID: String) {
        allocationPending = true
        eventBus.activateSystemEvent(SystemEvent.REQUEST_AB_TEST_ALLOCATION,
                mapOf(EventKey.USER_ID to deviceUID))
    }

    // Migrates a stored legacy tracking value into the allocated test set
    fun applyTrackingValue(combinedTestIndices: String) {
        // Blank pieces are dropped, so "a--b-" gives {"a", "b"}.
        val testIndices = combinedTestIndices.split("-").filter { it.isNotBlank() }.toSet()
        allocatedTests = testIndices
        saveAllocatedTests()
        // With the legacy key gone, the next loadState reads allocated_tests instead.
        preferences.remove(oldAbTrackingValueKey)
        // Remove configuration keys used by the old AB testing framework
        preferences.remove("keyConfiguredTestGroups")
        preferences.remove("keyLocalConfiguredTestGroups")
        preferences.remove("keyConfiguredTestGroupsWithStatus")
        preferences.remove("keyLocalConfiguredTestGroupsWithStatus")
    }

    fun clearOverrides() {
        overrides = emptyMap()
        saveOverrides()
    }

    fun forceTestOverride(key: String, isTestActive: Boolean) {
        putOverride(key, isTestActive)
        saveOverrides()
    }

    fun clearTestOverride(key: String) {
        // Removing an absent key changes nothing, but the map is still saved.
        overrides = overrides.minus(key)
        saveOverrides()
    }

    private fun saveOverrides() {
        preferences.saveString(debugTestsKey, AppGson.toJson(overrides))
    }

    private fun saveAllocatedTests() {
        preferences.saveString(allocatedTestsKey, AppGson.toJson(allocatedTests))
    }

    /**
     * Names in remove are forced off rather than cleared. Because remove is applied after add, a
     * name that appears in both ends up false. Preferences are written once, at the end.
     */
    fun modifyOverrides(add: String?, remove: List<String>) {
        add?.let { putOverride(it, true) }
        remove.forEach { putOverride(it, false) }
        saveOverrides()
    }

    fun isTestEnabled(test: ActiveABTest) = isTestEnabled(test.testName)

    fun isTestEnabled(testName: String) = computeEnabledTests().contains(testName)

    // The current set of active tests is determined by taking the complete set of active tests and removing any that
    // are overridden to be disabled, and adding any that are overridden to be enabled.
    fun computeEnabledTests() : Set<String> {
        // Example: allocated {a, b} with overrides {b: false, c: true} gives {a, c}. Forced-on
        // names are added after the removal, so they appear even when they were never allocated.
        val explicitlyDisabledTests = overrides.filterValues { !it }
        return allocatedTests
            .minus(explicitlyDisabledTests.keys)
            .plus(overrides.filterValues { it }.keys)
    }

    /**
     * True for overrides that force a test off as well as on.
     */
    fun isTestOverridden(testName: String) : Boolean {
        return overrides.containsKey(testName)
    }

    /**
     * plus replaces any existing value for the same key.
     */
    private fun putOverride(key: String, isTestActive: Boolean) {
        overrides = overrides.plus(key to isTestActive)
    }

    fun isComposableFinanceTestActive() =
        computeEnabledTests().contains(composableFinanceEnquiryFormTestKey)
}

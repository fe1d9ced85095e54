/*
 * Enumerates task kinds, each with two flags that default to cancelling a running task and
 * allowing only one instance.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss

enum class TaskKey @JvmOverloads constructor(val shouldCancelRunningTask: Boolean = true, val allowMultiple: Boolean = false) {
    /**
     * The only key that allows several instances at once.
     */
    SEARCH_RESULTS(true, true),
    FPA,
    DEALER,
    SAVE_SEARCH,
    DEALERS,
    GET_SAVED_VEHICLES,
    GET_SAVED_SEARCHES,
    SYNC_SEARCHES,
    SYNC_VEHICLES,
    SYNCING,
    SEARCH_OPTIONS,
    COMPARE,
    LOOKUP_MYCAR,
    MY_CAR_LIST(false),
    SIGN_IN_TO_SELL,
    GET_CONSENT(false),
    GET_HOME_SCREEN_DATA
}

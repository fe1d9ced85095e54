package uk.co.zalbezo.androidconsumersearch.ui

/**
 * Interface for fragment to define:
 * 1. Whether the fragment is ready to be measured for impressions
 * 2. How many seconds must elapse between ping() calls for this fragment.
 * 3. The pagePing() behaviour
 */
interface TimedFragment {

    fun isReady(): Boolean

    fun pagePing()

    /**
     * Seconds that must pass between successive pings of this fragment.
     */
    fun getPingRepeatSeconds(): Int

}

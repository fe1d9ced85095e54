package uk.co.zalbezo.androidconsumersearch.util;

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;

public class MemoryHelper {

    /**
     * The maximum amount of memory available to this application, in kilobytes
     */
    public static final long MAX_HEAP_IN_KB = Runtime.getRuntime().maxMemory() / 1024;

    /**
     * A memory strategy, used to allow the app to perform differently on devices with higher levels of memory.
     */
    public static MemoryStrategy MEMORY_STRATEGY;

    public enum MemoryStrategy {
        /**
         * The value is the pager's off-page limit. LIMITED keeps no neighbouring pages, and PLENTY
         * keeps two on each side.
         */
        LIMITED(0),
        PLENTY(2);

        private int pagerOffPageLimit;

        MemoryStrategy(final int limit) {
            pagerOffPageLimit = limit;
        }

        public int getPagerOffPageLimit() {
            return pagerOffPageLimit;
        }
    }

    static {
        // A maximum heap of at least 48MB counts as plenty.
        long max_heap_in_mb = MAX_HEAP_IN_KB / 1024L;
        // MB is computed with integer division, so a heap of 47.9MB counts as LIMITED.
        if (max_heap_in_mb >= 48) {
            MEMORY_STRATEGY = MemoryStrategy.PLENTY;
        } else {
            MEMORY_STRATEGY = MemoryStrategy.LIMITED;
        }
    }

    /**
     * Log the current memory status to the crashlytics SDK.
     */
    public static void logMemoryToCrashlytics() {
        long free_memory_in_kb = Runtime.getRuntime().freeMemory() / 1024;
        long total_memory_in_kb = Runtime.getRuntime().totalMemory() / 1024;

        LogFactory.crashlyticsLog("Max memory", MAX_HEAP_IN_KB + "KB");
        LogFactory.crashlyticsLog("Current allocated memory", total_memory_in_kb + "KB");
        LogFactory.crashlyticsLog("Free memory", free_memory_in_kb + "KB");
    }
}

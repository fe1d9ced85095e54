package uk.co.zalbezo

/**
 * Key name for the JavaScript cache directory; the value equals its own name.
 */
val JAVASCRIPT_CACHE_DIRECTORY = "JAVASCRIPT_CACHE_DIRECTORY"

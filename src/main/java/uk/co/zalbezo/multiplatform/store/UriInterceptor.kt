/*
 * Callbacks for notification, patch and plain URIs.
 */
package uk.co.zalbezo.multiplatform.store

interface UriInterceptor {
    suspend fun onNotificationRetrieved(uri: String): Boolean
    suspend fun onPatchRetrieved(uri: String):String
    fun onUriRetrieved(uri: String)
}

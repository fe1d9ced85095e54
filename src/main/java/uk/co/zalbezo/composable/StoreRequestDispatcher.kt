package uk.co.zalbezo.composable

/**
 * Base network layer, used to make web requests.
 *
 */
interface StoreRequestDispatcher {
    /**
     * Makes a web request to a certain url and gets a string.
     */
    fun makeRequest(
        requestUri: String,
        onResponse: (Result<String>) -> Unit
    )

    /**
     * Dummy implementation of StoreRequestDispatcher that always responds with a failure.
     */
    class Stub : StoreRequestDispatcher {
        // Reports failure synchronously on the caller's thread before returning, so callers must
        // tolerate the callback running inside makeRequest.
        override fun makeRequest(
            requestUri: String,
            onResponse: (Result<String>) -> Unit
        ) {
            onResponse(Result.failure(Exception("Stub StoreRequestDispatcher make request result")))
        }
    }
}

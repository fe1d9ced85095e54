/*
 * Marks a response as a success or a failure.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola.json

enum class ResponseStatus {
    RESPONSE_SUCCESS,
    RESPONSE_FAILURE;

    /**
     * Each enum constant exists only once, so a message set here is seen by every holder of that
     * status until it is overwritten.
     */
    var errorMessage: String? = null
}

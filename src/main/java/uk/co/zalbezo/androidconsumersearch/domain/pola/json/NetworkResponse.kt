/*
 * Pairs a response status with a payload of any type, which may be null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola.json

class NetworkResponse<T> (
    val status: ResponseStatus,
    val payload: T?
)

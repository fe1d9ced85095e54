/*
 * Throwable whose message is the given body; the Nothing return type of rethrow lets it end an
 * expression.
 */
package uk.co.zalbezo

class NetworkException(body: String) : Throwable(message = body){

    fun rethrow(): Nothing {
        throw this
    }
}

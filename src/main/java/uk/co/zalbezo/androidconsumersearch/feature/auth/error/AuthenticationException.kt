package uk.co.zalbezo.androidconsumersearch.feature.auth.error

/**
 * A failed authentication call; the message is the text parsed from the error body, if any.
 */
class AuthenticationException(message: String?) : Exception(message)

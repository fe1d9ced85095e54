/*
 * Error for configuration fetch failures. One constructor puts the response body and the cause's
 * text into the message; the other chains the cause.
 */
package uk.co.zalbezo.multiplatform.config

class RemoteConfigFileException : Exception {
    constructor(body: String, exception: Throwable) : super(
        "Could not create Config for response body: $body, . Exception: $exception"
    )
    constructor(exception: Throwable) : super(
        "Could not retrieve configuration due to exception",
        exception
    )
}

/*
 * Checked exception whose message is always the fixed session-expired sentence.
 */
package uk.co.zalbezo.androidconsumersearch.domain.exception

class CwsSessionExpiredException()
    : Exception() {

    override val message
        get() = "Your session has expired."
}

/*
 * Checks a response signature against a checksum of the body computed by the injected function,
 * logging and reporting each failure as a non-fatal error.
 */
package uk.co.zalbezo.androidconsumersearch.service.nas

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory

internal class MessageAuthenticator(
    private val checksumForString: (String) -> String?
) {

    private fun reportMissingSignature(responseBody: String) {
        LogFactory.e("Response signature verification failure - signature missing from response")
        LogFactory.crashlyticsNonFatal(ResourceVerificationException("Missing signature from response", responseBody))
    }

    private fun reportInvalidSignature(signature: String, responseBody: String) {
        LogFactory.e("Response signature verification failure")
        LogFactory.crashlyticsNonFatal(ResourceVerificationException(signature, responseBody))
    }

    fun isSignatureValid(signature: String?, body: String): Boolean {
        if (signature == null) {
            reportMissingSignature(body)
            return false
        }

        // If checksumForString returns null the comparison fails, so it is reported as an invalid
        // signature rather than a missing one.
        return (checksumForString(body) == signature)
            .also { if (!it) reportInvalidSignature(signature, body) }
    }
}

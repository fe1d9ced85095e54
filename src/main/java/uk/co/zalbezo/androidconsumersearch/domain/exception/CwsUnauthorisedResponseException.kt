/*
 * Checked exception with no message, cause or response attached.
 */
package uk.co.zalbezo.androidconsumersearch.domain.exception

class CwsUnauthorisedResponseException() : Exception()

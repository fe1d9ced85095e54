/*
 * Error exception with no response, so its message is the default text.
 */
package uk.co.zalbezo.androidconsumersearch.domain.exception

class ConflictResponseException : CwsErrorResponseException()

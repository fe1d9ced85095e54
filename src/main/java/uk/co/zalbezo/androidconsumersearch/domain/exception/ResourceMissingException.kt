/*
 * Error exception with no response; its message is always the default text.
 */
package uk.co.zalbezo.androidconsumersearch.domain.exception

class ResourceMissingException : CwsErrorResponseException()

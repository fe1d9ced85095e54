/*
 * Exception that keeps the CwsResponseEvent it was raised with, alongside its message.
 */
package uk.co.zalbezo.androidconsumersearch.domain

import uk.co.zalbezo.androidconsumersearch.service.nas.CwsResponseEvent

class CwsResponseException(message: String, val response: CwsResponseEvent) : Exception(message)

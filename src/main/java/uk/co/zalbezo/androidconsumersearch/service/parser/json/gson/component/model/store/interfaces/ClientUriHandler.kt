/*
 * Declares a single-method contract for handing a URI string to a handler.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces

interface ClientUriHandler {
    fun executeUri(uri: String)
}

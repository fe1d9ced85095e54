/*
 * Marks objects carrying a parseType string; KEY_TYPE names the JSON field holding it.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models

interface TypedObject {
    val parseType: String

    companion object {
        const val KEY_TYPE = "parseType"
    }
}

/*
 * Serialises a map of client values to a JSON string using a freshly created component Gson
 * instance.
 */
package uk.co.zalbezo.composable.store

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.ComponentGsonBuilder
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

fun Map<String, Schema12.ClientValue>.toJson(): String {
    return ComponentGsonBuilder.create().toJson(this)
}

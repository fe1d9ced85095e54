/*
 * Gson model for a payload whose "stores" array maps to a nullable list of store identifiers.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Resource(
    @SerializedName("stores") val storesIdentifiers: List<StoreIdentifier>?
) : Serializable

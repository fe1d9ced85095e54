/*
 * Gson model for one store entry, mapping the JSON keys executable, path and checksum to non-null
 * strings.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StoreIdentifier(
    @SerializedName("executable") val executable: String,
    @SerializedName("path") val path: String,
    @SerializedName("checksum") val checksum: String
) : Serializable

package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.ActionLink
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.ComponentModifiers
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.TypedImage

/**
 * The adapter annotation applies to every subclass, so new components must be sealed subclasses
 * here to be deserialised.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData constructor(
    @SerializedName("modifiers") val modifiers: ComponentModifiers? = null
) : Serializable, TypedData {

    /**
     * Maps typed JSON to the matching component, falling back to [Unknown] for unknown types.
     */
    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {
        /**
         * Called when the JSON "type" matches no known subclass; returning a value instead of
         * throwing keeps one unrecognised component from failing the whole parse.
         */
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            // The raw JSON is kept as the Unknown's data so it can still be inspected or logged
            // later.
            return Unknown(json)
        }
    }

    /**
     * These classes represent API contracts for JSON data
     */
    data class Unknown constructor(
        val data: String = "No Data",
        val _modifiers: ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        /**
         * Each subclass declares its own TYPE_TOKEN from TypedData; keep it unique across
         * ComponentData subclasses.
         */
        override val TYPE_TOKEN: String = "UNKNOWN"
    }

    /**
     * Every field is nullable with a default, so absent JSON keys leave null instead of failing.
     */
    data class Signpost constructor(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("style") val style: String? = null,
        @SerializedName("actionURL") val actionURL: String? = null,
        @SerializedName("actionLink") val actionLink: ActionLink? = null,
        @SerializedName("image") val image: TypedImage? = null,

        @SerializedName("disclosureIndicator") val disclosureIndicator: TypedImage? = null,

        @SerializedName("trackingIdentifier") val trackingIdentifier: String? = null,
        @SerializedName("identifier") val identifier: String? = null,
        val _modifiers: ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = "SIGNPOST"

        /**
         * Holds the known values of the style field; other strings may still arrive.
         */
        object Style {
            const val STANDARD = "standard"
        }
    }
}

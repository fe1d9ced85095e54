package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.ClientAction
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.ClientValue

/**
 * Gson routes every ComponentData, including nested ones such as Form.view, through this adapter,
 * which resolves the concrete sealed subtype.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData(@SerializedName("modifiers") private val modifiers: CommonModels.ComponentModifiers? = null) : Serializable, TypedData {

    abstract override val TYPE_TOKEN: String

    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {
        // Types without a known mapping fall back to an Unknown component
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            // Keeps the raw JSON, so one unrecognised component doesn't fail the whole parse and
            // can still be inspected or passed along.
            return Unknown(json)
        }
    }

    // kotlin.collections.Map is spelled out because the nested ComponentData.Map would shadow it
    data class Form(
        @SerializedName("javaScriptStore") val jsStore: JsStore? = null,
        @SerializedName("store") val store: StoreDescription? = null,
        @SerializedName("view") val view: ComponentData? = null,

        /** Whether this form instance is cached. */
        @Transient var isCached: Boolean = false,
        /** Snapshot values restored from persistence. */
        @Transient var persistedSnapshotValues: kotlin.collections.Map<String, String>? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(modifiers = _modifiers) {
        /**
         * Literal token that identifies this subtype; it must stay unique among ComponentData
         * subtypes, since the adapter picks a subclass by matching type names like this one.
         */
        override val TYPE_TOKEN: String = "FORM"

        /**
         * Maps stay nullable; a missing "values" or "actions" key leaves null rather than an empty
         * map.
         */
        data class StoreDescription(
            @SerializedName("identifier") val identifier: String? = null,
            @SerializedName("values") val values: kotlin.collections.Map<String, ClientValue>? = null,
            @SerializedName("actions") val actions: kotlin.collections.Map<String, ClientAction>? = null
        ) : Serializable

        /**
         * Store state carried as strings: the script, its identifier and the initial state and
         * snapshot are kept as Gson delivers them.
         */
        data class JsStore(
            @SerializedName("executable") val executable: String? = null,
            @SerializedName("identifier") val identifier: String? = null,
            @SerializedName("initialState") val initialState: String? = null,
            @SerializedName("initialSnapshot") val initialSnapshot: String? = null
        ) : Serializable
    }

}

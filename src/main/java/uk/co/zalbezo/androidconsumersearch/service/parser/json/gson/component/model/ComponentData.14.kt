package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter

/**
 * Gson uses this adapter wherever ComponentData is the declared type, including nested content
 * fields, so subclasses are chosen by their type token.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData(
    @SerializedName("modifiers")
    private val modifiers: CommonModels.ComponentModifiers? = null
) : Serializable, TypedData {

//region Custom Adapter
    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {
        /**
         * Returns Unknown rather than null so callers always get a component.
         */
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            // An unrecognised type still yields a ComponentData holding the raw JSON, so one
            // unknown component does not fail parsing of the whole payload.
            return Unknown(json)
        }
    }
//endregion

//region Components
    data class Accordion(
        @SerializedName("items") val items: List<Item>? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        /**
         * This token must match the type string in the JSON for the adapter to map it to
         * Accordion.
         */
        override val TYPE_TOKEN: String = "ACCORDION"

        //region Helper Classes
        data class Item(
            @SerializedName("title") val title: String? = null,
            @SerializedName("content") val content: ComponentData? = null,
            @SerializedName("openTracks") val openTracks: CommonModels.Tracks? = null,
            @SerializedName("closeTracks") val closeTracks: CommonModels.Tracks? = null
        ) : Serializable
        //endregion
    }

    data class Checkpoints(
        @SerializedName("insets") val insets: CommonModels.Insets? = null,
        @SerializedName("items") val items: List<Item>? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN: String = "CHECKPOINTS"

        //region Helper Classes
        data class Item(
            @SerializedName("backgroundColor") val backgroundColor: String? = null,
            @SerializedName("content") val content: ComponentData? = null,
            @SerializedName("icon") val icon: CommonModels.TypedImage? = null,
            @SerializedName("lineStyle") val lineStyle: LineStyle? = null,
        ) : Serializable

        /**
         * The JSON key "color" is read into colour and "style" into pathStyle.
         */
        data class LineStyle(
            @SerializedName("color") val colour: String? = null,
            @SerializedName("style") val pathStyle: PathStyle? = null
        ) : Serializable {
            /**
             * Only "dashed" and "solid" map to constants; Gson leaves other values null.
             */
            enum class PathStyle {
                @SerializedName("dashed")
                DASHED,
                @SerializedName("solid")
                SOLID
            }
        }
        //endregion
    }

}

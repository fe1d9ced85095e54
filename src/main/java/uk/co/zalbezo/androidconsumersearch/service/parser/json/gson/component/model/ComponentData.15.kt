package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter

/**
 * Gson routes every ComponentData value through Adapter, including nested items and content, so
 * one unrecognised child does not fail the whole tree.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData(
    @SerializedName("modifiers")
    val modifiers: CommonModels.ComponentModifiers? = null
) : Serializable,
    TypedData {

    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {
        // Component types the app doesn't know are kept as raw JSON.
        override fun onUnknownType(
            json: String,
            type: String
        ): ComponentData {
            // Unknown types are only logged, not thrown, so parsing carries on past components the
            // app cannot render.
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            return Unknown(json)
        }
    }

    data class FlowContainer(
        @SerializedName("alignment")
        val alignment: String? = null,
        @SerializedName("insets")
        val insets: CommonModels.Insets? = null,
        @SerializedName("items")
        val items: List<ComponentData>? = null,
        @SerializedName("itemSpacing")
        val itemSpacing: Int? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN: String = "FLOW_CONTAINER"

        /**
         * alignment stays a plain String, so values outside these constants still parse; compare
         * against these names.
         */
        object Alignment {
            const val BOTTOM = "BOTTOM"
            const val CENTER = "CENTER"
            const val TOP = "TOP"
        }
    }

    /**
     * content is itself a ComponentData, so any component, even an Unknown one, can sit inside a
     * radio item.
     */
    data class RadioItem(
        @SerializedName("content")
        val content: ComponentData? = null,
        @SerializedName("cornerRadius")
        val cornerRadius: Int? = null,
        @SerializedName("hasBorder")
        val hasBorder: Boolean? = null,
        @SerializedName("insets")
        val insets: CommonModels.Insets? = null,
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("onChangeAction")
        val onChangeAction: String? = null,
        @SerializedName("selectionSource")
        val selectionSource: String? = null,
        @SerializedName("showError")
        val showError: String? = null,
        @SerializedName("style")
        val style: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("tracks")
        val tracks: CommonModels.Tracks? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN: String = "RADIO_ITEM"
    }
}

package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter

/**
 * Gson uses this adapter for every ComponentData, so each subclass is picked by its type token
 * instead of being built from the sealed base class directly.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData(
    @SerializedName("modifiers") private val modifiers: CommonModels.ComponentModifiers?
) : Serializable, TypedData {

    class Adapter: TypedDataAdapter<ComponentData>(ComponentData::class) {
        /**
         * An unrecognised type does not fail parsing. The raw JSON is kept in an Unknown entry, so
         * one new component type cannot drop the whole list it sits in.
         */
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            return Unknown(json)
        }
    }

    data class BulletList(
        @SerializedName("style") val style: String? = null,
        @SerializedName("items") val items: List<String>? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        object Style {
            const val CHECKLIST = "checklist"
        }

        /**
         * This token must match the type string the JSON sends for this component. Renaming it
         * makes such entries fall through to Unknown.
         */
        override val TYPE_TOKEN = "BULLET_LIST"
    }

    /**
     * The items are ComponentData again, so containers can nest and each child is resolved by the
     * same adapter.
     */
    data class HorizontalContainer(
        @SerializedName("items") val items: List<ComponentData>? = null,
        @SerializedName("insets") val insets: CommonModels.Insets? = null,
        @SerializedName("itemSpacing") val itemSpacing: Int? = null,
        @SerializedName("alignment") val alignment: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        object Alignment {
            const val TOP = "TOP"
            const val CENTER = "CENTER"
            const val BOTTOM = "BOTTOM"
        }

        override val TYPE_TOKEN = "HORIZONTAL_CONTAINER"
    }

    data class Checkbox(
        @SerializedName("title") val title: String? = null,
        @SerializedName("valueSource") val valueSource: String? = null,
        @SerializedName("help") val help: String? = null,
        @SerializedName("errorMessageSource") val errorMessageSource: String? = null,
        @SerializedName("onChangeAction") val onChangeAction: String? = null,
        @SerializedName("style") val style: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN = "CHECKBOX"
    }
}

package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter

/**
 * Gson deserializes every ComponentData through Adapter, so subclasses need no registration of
 * their own beyond what TypedDataAdapter derives from the sealed class.
 */
@JsonAdapter(value = ComponentData.Adapter::class)
sealed class ComponentData(
    @SerializedName("modifiers")
    private val modifiers: CommonModels.ComponentModifiers?
) : Serializable, TypedData {

    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {
        /**
         * An unrecognised type never fails the parse; the raw JSON is kept in Unknown so the rest
         * of the payload still loads.
         */
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            return Unknown(json)
        }
    }

    /**
     * _modifiers carries no SerializedName, so it is passed to the parent's modifiers field rather
     * than mapped from its own key.
     */
    data class DatePicker(
        @SerializedName("valueSource")
        val valueSource: String? = null,
        @SerializedName("errorTextSource")
        val errorTextSource: String? = null,
        @SerializedName("identifier")
        val identifier: String? = null,
        @SerializedName("maxDate")
        val maxDate: String? = null,
        @SerializedName("minDate")
        val minDate: String? = null,
        @SerializedName("placeholderText")
        val placeholderText: String? = null,
        @SerializedName("titleText")
        val titleText: String? = null,
        @SerializedName("startDate")
        val startDate: String? = null,
        @SerializedName("onChangeAction")
        val onChangeAction: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        /**
         * TYPE_TOKEN must match the "type" string sent in the JSON; renaming it silently turns
         * these components into Unknown.
         */
        override val TYPE_TOKEN = "DATE_PICKER"
    }

    data class TabSwitcher(
        @SerializedName("options")
        val options: List<TabItem>? = null,
        @SerializedName("selectionSource")
        val selectionSource: String? = null,
        @SerializedName("onChangeAction")
        val onChangeAction: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN = "TAB_SWITCHER"

        /**
         * key and text are non-null in Kotlin, but Gson can still leave them null when the JSON
         * omits them.
         */
        data class TabItem(
            @SerializedName("key")
            val key: String,
            @SerializedName("text")
            val text: String,
            @SerializedName("tracks")
            val tracks: CommonModels.Tracks? = null,
            @SerializedName("image")
            val image: CommonModels.TypedImage? = null,
            @SerializedName("identifier")
            val identifier: String? = null
        ) : Serializable
    }

}

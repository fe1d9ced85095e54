package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter

/**
 * Gson routes every ComponentData read or write through Adapter, so subclasses need no adapter of
 * their own, and an unrecognised type still yields a value instead of failing.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData(
    @SerializedName("modifiers")
    open val modifiers: CommonModels.ComponentModifiers?
): Serializable, TypedData {

    /***********************************************************************************************
     * DROPDOWN: Renders a selectable dropdown
     **********************************************************************************************/
    data class Dropdown(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("optionsSource")
        val optionsSource: String? = null,

        @SerializedName("selectionSource")
        val selectionSource: String? = null,

        @SerializedName("isUserPopulatedSource")
        val isUserPopulatedSource: String? = null,

        @SerializedName("placeholder")
        val placeholder: String? = null,

        @SerializedName("help")
        val help: String? = null,

        @SerializedName("errorMessageSource")
        val errorMessageSource: String? = null,

        @SerializedName("onChangeAction")
        val onChangeAction: String? = null,

        @SerializedName("setIsUserPopulated")
        val setIsUserPopulated: String? = null,

        val _modifiers: CommonModels.ComponentModifiers? = null
    ): ComponentData(_modifiers) {

        /**
         * This token must match the type name sent in the JSON, or the adapter will not select
         * Dropdown.
         */
        override val TYPE_TOKEN: String = "DROPDOWN"
    }

    /***********************************************************************************************
     * ADAPTER: Will handle deserialization of sub-types
     **********************************************************************************************/
    class Adapter: TypedDataAdapter<ComponentData>(ComponentData::class) {
        /**
         * This runs when no subclass matches the type, so one new component from the server does
         * not fail the whole parse.
         */
        override fun onUnknownType(json: String, type: String): ComponentData {

            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            // The raw JSON is kept in Unknown, so the data is not lost even though nothing can
            // render it.
            return Unknown(json)
        }
    }
}

package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter

/**
 * Gson routes every ComponentData read or write through Adapter, so adding a subclass also needs
 * its TYPE_TOKEN to be one that TypedDataAdapter can map back to that class.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData(
    @SerializedName("modifiers") private val modifiers: CommonModels.ComponentModifiers?
) : Serializable, TypedData {

    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            // An unrecognised type token yields Unknown holding the raw JSON, so one new server
            // component does not fail parsing of the whole response.
            return Unknown(json)
        }
    }

    data class TitleDetail(
        @SerializedName("detail") val detail: String? = null,
        @SerializedName("style") val style: String? = null,
        @SerializedName("title") val title: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        /**
         * TYPE_TOKEN must match the server's type string exactly; changing it makes these
         * components fall through to Unknown.
         */
        override val TYPE_TOKEN: String = TYPE_TITLE_DETAIL

        private companion object {
            const val TYPE_TITLE_DETAIL = "TITLE_DETAIL"
        }
    }

    data class Header(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("style") val style: String? = null,
        @SerializedName("alignment") val alignment: String? = null,
        @SerializedName("actionURL") val actionURL: String? = null,
        @SerializedName("image") val image: CommonModels.TypedImage? = null,
        @SerializedName("trackingIdentifier") val trackingIdentifier: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = TYPE_HEADER

        /**
         * Style holds values compared against the style string; only "medium" is named here.
         */
        object Style {
            const val MEDIUM = "medium"
        }

        private companion object {
            const val TYPE_HEADER = "HEADER"
        }
    }

    data class Button(
        @SerializedName("title") val title: String? = null,
        @SerializedName("style") val style: String? = null,
        @SerializedName("actionURL") val actionURL: String? = null,
        @SerializedName("actionLink") val actionLink: CommonModels.ActionLink? = null,
        @SerializedName("trackingIdentifier") val trackingIdentifier: String? = null,
        @SerializedName("identifier") val identifier: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = TYPE_BUTTON

        private companion object {
            const val TYPE_BUTTON = "BUTTON"
        }
    }
}

package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter

/**
 * Subtypes are chosen by TYPE_TOKEN through TypedDataAdapter; a new subtype needs a unique token
 * or it will not be told apart.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData(

    @SerializedName("modifiers")
    private val modifiers: CommonModels.ComponentModifiers?

) : Serializable, TypedData {

    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {

        /**
         * Reached when the type name has no known subtype; returns Unknown holding the raw JSON so
         * one unrecognised component does not fail the whole parse.
         */
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            return Unknown(json)
        }

    }

    data class Text(

        @SerializedName("style")
        val style: String? = null,

        @SerializedName("items")
        val items: List<TextItem>? = null,

        @SerializedName("lineHeightMultiplier")
        val lineHeightMultiplier: Float? = null,

        @SerializedName("alignment")
        val alignment: String? = null,

        @SerializedName("text")
        val text: String? = null,

        @SerializedName("textSources")
        val textSources: List<String>? = null,

        @SerializedName("escapeEntities")
        val escapeEntities: Boolean? = null,

        val _modifiers: CommonModels.ComponentModifiers? = null

    ) : ComponentData(_modifiers) {

        /**
         * Accepted values for style; the field itself stays a free string, so other values still
         * parse.
         */
        object Style {
            const val HEADING = "heading"
            const val SUBHEADING = "subheading"
            const val BODY = "body"
            const val SMALL_PRINT = "smallPrint"
        }

        override val TYPE_TOKEN: String = "TEXT"

        data class TextItem(
            @SerializedName("type")
            val type: String?,

            @SerializedName("data")
            val data: TextData?

        ) : Serializable {

            object Type {
                const val BODY = "BODY"
                const val LINK = "LINK"
                const val TITLE = "TITLE"
            }

        }

        data class TextData(
            @SerializedName("text")
            val text: String?,

            @SerializedName("url")
            val url: String?

        ) : Serializable

    }

    data class Divider(

        val _modifiers: CommonModels.ComponentModifiers? = null

    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = "DIVIDER"

        // All dividers are equal regardless of their modifiers
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Exact class match rather than an is-check, so a subclass instance is never equal to
            // a Divider; the modifiers are deliberately left out of the comparison.
            if (Divider::class.java != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int {
            // Constant for every Divider, matching equals, which ignores the modifiers; any two
            // Dividers therefore share a hash bucket.
            return TYPE_TOKEN.hashCode()
        }

    }

    data class LoadingIndicator(

        val _modifiers: CommonModels.ComponentModifiers? = null

    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = "LOADING_INDICATOR"

    }

    data class Spacer(

        @SerializedName("dip")
        val dip: Int? = null,

        val _modifiers: CommonModels.ComponentModifiers? = null

    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = "SPACER"

    }

}

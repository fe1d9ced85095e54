package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.ActionLink
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.ComponentModifiers
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.PriceIndicator
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.TypedImage

/**
 * Gson routes every ComponentData through Adapter, so the subclasses are picked by their type
 * token rather than read as a plain sealed class.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData(
    @SerializedName("modifiers")
    private val modifiers: ComponentModifiers? = null
) : Serializable, TypedData {

    class Adapter:
        TypedDataAdapter<ComponentData>(ComponentData::class) {
        // Components of an unrecognised type are logged and kept as raw JSON.
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            // The raw JSON is kept in Unknown so that one unrecognised component doesn't make the
            // whole response fail to parse.
            return Unknown(json)
        }
    }

    data class AdvertCard(
        @SerializedName("style")
        val style: String? = null,
        @SerializedName("price")
        val price: String? = null,
        @SerializedName("finance")
        val finance: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("model")
        val model: String? = null,
        @SerializedName("attentionGrabber")
        val attentionGrabber: String? = null,
        @SerializedName("bulletPoints")
        val bulletPoints: String? = null,
        @SerializedName("image")
        val image: TypedImage? = null,
        @SerializedName("priceIndicator")
        val priceIndicator: PriceIndicator? = null,
        @SerializedName("actionLink")
        val actionLink: ActionLink? = null,
        val _modifiers: ComponentModifiers? = null
    ): ComponentData(_modifiers)  {

        /**
         * This token must match the type string in the JSON exactly. If it is changed, these cards
         * fall through to Unknown.
         */
        override val TYPE_TOKEN: String = "CARD_ADVERT"
    }

    data class BadgeButtonGroup(
        @SerializedName("style")
        val style: String? = null,
        @SerializedName("items")
        val items: List<BadgeItem>? = null,
        val _modifiers: ComponentModifiers? = null
    ): ComponentData(_modifiers) {

        /**
         * This value must stay distinct from the other tokens, so each type string maps to a
         * single subclass.
         */
        override val TYPE_TOKEN: String = "BADGE_BUTTON_GROUP"

        data class BadgeItem(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("actionLink")
            val actionLink: ActionLink? = null
        ): Serializable
    }

    data class BadgeGroup(
        @SerializedName("items")
        val items: List<BadgeGroupItem>? = null,
        val _modifiers: ComponentModifiers? = null
    ): ComponentData(_modifiers)  {

        override val TYPE_TOKEN: String = "BADGE_GROUP"

        /**
         * The JSON key here is "xmlString" while the property is called text, so renaming either
         * one breaks the mapping.
         */
        data class BadgeGroupItem(
            @SerializedName("xmlString")
            val text: String? = null,
            @SerializedName("backgroundColor")
            val backgroundColor: String? = null
        ): Serializable
    }

}

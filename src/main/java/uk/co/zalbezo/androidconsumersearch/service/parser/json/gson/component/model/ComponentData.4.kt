package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.ActionLink
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.ComponentModifiers
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.Insets
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.TypedImage

@JsonAdapter(ComponentData.Adapter::class)
abstract class ComponentData(
    @SerializedName("modifiers")
    private val modifiers: CommonModels.ComponentModifiers? = null
) : Serializable, TypedData {

    /**
     * Decodes a component by its type tag through TypedDataAdapter, so each subclass is matched on
     * its TYPE_TOKEN value.
     */
    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {
        /**
         * A type tag with no matching subclass does not fail the parse: the raw JSON is kept in
         * Unknown and only a debug line is logged, so newer components degrade instead of breaking
         * the whole list.
         */
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            return Unknown(json)
        }
    }

    data class ImageComponent(
        @SerializedName("alignment")
        val alignment: String? = null,
        @SerializedName("image")
        val image: TypedImage? = null,
        @SerializedName("altText")
        val altText: String? = null,
        @SerializedName("loadingBackgroundColor")
        val loadingBackgroundColor: String? = null,
        val _modifiers: ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN = "IMAGE"

        /**
         * These constants are plain strings, so they must match the server's image type values
         * exactly.
         */
        object ImageType {
            const val NAMED = "NAMED"
            const val URL = "URL"
            const val URLS = "URLS"
        }
    }

    data class ListContainer(
        @SerializedName("items")
        val items: List<ComponentData?>? = null,
        @SerializedName("insets")
        val insets: Insets? = null,
        @SerializedName("itemSpacing")
        val itemSpacing: Int? = null,
        @SerializedName("backgroundColor")
        val backgroundColor: String? = null,
        @SerializedName("border")
        val border: Border? = null,
        @SerializedName("hasDropShadow")
        val hasDropShadow: Boolean? = null,
        @SerializedName("cornerRadius")
        val cornerRadius: Int? = null,
        @SerializedName("actionLink")
        val actionLink: ActionLink? = null,
        val _modifiers: ComponentModifiers? = null
    ) : ComponentData(null) {

        /**
         * ListContainer passes null to the base class, so its _modifiers value is never forwarded
         * as the base modifiers, unlike ImageComponent.
         */
        override val TYPE_TOKEN = "COMPONENT_LIST"

        data class Border(
            val color: String?,
            val stroke: Int?
        ) : Serializable
    }

}

package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter

/**
 * The adapter picks the subclass by type token, so every subclass must override TYPE_TOKEN with a
 * value distinct from the others.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData(
    @SerializedName("modifiers")
    open val modifiers: CommonModels.ComponentModifiers? = null
) : Serializable, TypedData {
    /**
     * Subclasses are found through the sealed class, so a new component only needs to be declared
     * here.
     */
    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            // An unrecognised type token yields Unknown holding the raw JSON instead of failing,
            // so one new component type from the server does not break parsing of the whole tree.
            return Unknown(json)
        }
    }

    data class Pager(
        @SerializedName("indexSource")
        val indexSource: String? = null,

        @SerializedName("onChangeAction")
        val onChangeAction: String? = null,

        @SerializedName("header")
        val header: ComponentData? = null,

        @SerializedName("footer")
        val footer: ComponentData? = null,

        @SerializedName("pages")
        val pages: List<ComponentData>? = null,

        @SerializedName("backgroundColor")
        val backgroundColor: String? = null,

        @SerializedName("allowsUserScrolling")
        val allowsUserScrolling: Boolean? = null,

        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        /**
         * Matched against the type in the JSON to choose this subclass; changing it stops existing
         * payloads from mapping here.
         */
        override val TYPE_TOKEN: String = "PAGER"
    }

    data class PagerPage(
        @SerializedName("component")
        val component: ComponentData? = null,

        @SerializedName("trackingData")
        val trackingData: CommonModels.TrackingData? = null,

        @SerializedName("tracks")
        val tracks: CommonModels.Tracks? = null,

        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN: String = "PAGE"
    }

    data class Breadcrumb(
        @SerializedName("style")
        val style: String? = null,

        @SerializedName("crumbs")
        val crumbs: List<Crumb>? = null,

        @SerializedName("valueSource")
        val valueSource: String? = null,

        @SerializedName("progressValueSource")
        val progressValueSource: String? = null,

        @SerializedName("onChangeAction")
        val onChangeAction: String? = null,

        @SerializedName("trackingData")
        val trackingData: CommonModels.TrackingData? = null,

        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN: String = "BREADCRUMB"

        object Style {
            const val STANDARD = "standard"
        }

        /**
         * Crumb is plain data rather than a ComponentData subtype, so it needs no type token and
         * is read without the adapter.
         */
        data class Crumb(
            val image: CommonModels.TypedImage? = null
        ) : Serializable
    }

}

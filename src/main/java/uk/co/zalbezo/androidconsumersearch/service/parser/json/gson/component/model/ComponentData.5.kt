package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter

/**
 * Gson picks the concrete subclass through this adapter, since a sealed base class cannot be
 * instantiated directly.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData(
        @SerializedName("modifiers")
        private val modifiers: CommonModels.ComponentModifiers?)
    : Serializable, TypedData {

    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            // Unrecognised component types are kept as their raw JSON rather than failing, so one
            // unknown entry does not stop the rest of the response from being parsed.
            return ComponentData.Unknown(json)
        }
    }

    data class DealerCard
    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor.
     */
    constructor(@SerializedName("style") val style: String? = null,
                @SerializedName("title") val title: String? = null,
                @SerializedName("image") val image: CommonModels.TypedImage? = null,
                @SerializedName("buttonTitle") val buttonTitle: String? = null,
                @SerializedName("actionLink") val actionLink: CommonModels.ActionLink? = null,
                val _modifiers: CommonModels.ComponentModifiers? = null)
        : ComponentData(_modifiers) {

        // This token is the type value that maps JSON onto this subclass; changing it breaks
        // parsing of existing payloads.
        override val TYPE_TOKEN: String = "CARD_DEALER"
    }

    data class CarouselContainer
    constructor(@SerializedName("style") val style: String? = null,
                @SerializedName("items") val items: List<ComponentData>? = null,
                @SerializedName("swipeTrackData") val swipeTrackData: CommonModels.TrackingData? = null,
                @SerializedName("swipeTracks") val swipeTracks: CommonModels.Tracks? = null,
                val _modifiers: CommonModels.ComponentModifiers? = null)
        : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = "CAROUSEL"
    }

    data class DealerHeader
    constructor(@SerializedName("title") val title: String? = null,
                @SerializedName("distance") val distance: String? = null,
                @SerializedName("rating") val rating: CommonModels.Rating? = null,
                @SerializedName("image") val image: CommonModels.TypedImage? = null,
                @SerializedName("style") val style: String? = null,
                @SerializedName("actionLink") val actionLink: CommonModels.ActionLink? = null,
                val _modifiers: CommonModels.ComponentModifiers? = null)
        : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = "DEALER_HEADER"
    }
}

package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter

/**
 * Gson routes every ComponentData, including nested ones such as Environment.view, through
 * Adapter, which picks the subclass by its TYPE_TOKEN.
 */
@JsonAdapter(ComponentData.Adapter::class)
@Suppress("SerialVersionUIDInSerializableClass")
sealed class ComponentData(@SerializedName("modifiers") private val modifiers: CommonModels.ComponentModifiers?
) : Serializable, TypedData {

    data class ProgressIndicator(@SerializedName("steps") val steps: List<Step> = emptyList(),
                                       @SerializedName("trackingData") val trackingData: CommonModels.TrackingData? = null,
                                       val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN: String = "PROGRESS_INDICATOR"
        /**
         * initialStatus and initialPercentageCompleted are non-null, but Gson can still leave them
         * unset when the JSON omits them.
         */
        data class Step(@SerializedName("title") val title: String?,
                              @SerializedName("initialStatus") val initialStatus: String,
                              @SerializedName("initialPercentageCompleted") val initialPercentageCompleted: Float,
                              @SerializedName("statusSource") val statusSource: String?,
                              @SerializedName("percentageCompletedSource") val percentageCompletedSource: String?) : Serializable
    }

    data class Environment(@SerializedName("autopad") val autopad: Boolean? = null,
                                 @SerializedName("view") val view: ComponentData? = null,
                                 val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN: String = "ENVIRONMENT"
    }

    data class Map(@SerializedName("height") val height: Int? = null,
                         @SerializedName("latLong") val latLong: LatLong? = null,
                         @SerializedName("icon") val icon: CommonModels.TypedImage? = null,
                         @SerializedName("pinTitle") val pinTitle: String? = null,
                         val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN: String = "MAP"
        /**
         * Both coordinates are nullable, so callers must check each before placing a pin.
         */
        data class LatLong(@SerializedName("latitude") val latitude: Double?,
                                 @SerializedName("longitude") val longitude: Double?) : Serializable
    }


    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            // An unrecognised type string yields Unknown carrying the raw JSON instead of
            // throwing, so one unexpected component does not fail the whole parse.
            return Unknown(json)
        }
    }

}

/*
 * Data models that Gson fills from JSON component payloads, plus a few string and enum constants,
 * all grouped as nested types under one holder class. Most fields are nullable with
 * @SerializedName keys, so a JSON object that omits a key leaves that property null rather than
 * failing the parse. Every model implements java.io.Serializable, so a whole object graph, nested
 * models included, can be Java-serialized. The only behaviour is Context.getPayloadMap, which
 * parses a JSON string stored in a field through the shared AppGson instance when it is called.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.SerializedName
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import java.io.Serializable

/**
 * CommonModels holds no state of its own and serves only as a namespace for the nested types.
 */
class CommonModels {


    /**
     * Plain string constants rather than an enum, so alignment strings read from JSON can be
     * compared against them with == and need no mapping step.
     */
    object Alignment {
        const val CENTER = "Center"
        const val TRAILING = "Trailing"
        const val LEADING = "Leading"
    }

    /**
     * An image reference in which type says how to read data. Data can carry a remote url, a named
     * image, or both, and nothing here requires that exactly one of them is set.
     */
    data class TypedImage(
        @SerializedName("type")
        val type: String?,

        @SerializedName("data")
        val data: ImageData?
    ) : Serializable {


        /**
         * Every field defaults to null, so a JSON object with none of these keys still parses into
         * an ImageData whose properties are all null. Tint is a Color, so its light and dark
         * values can differ.
         */
        data class ImageData(
            @SerializedName("url")
            val url: Url? = null,

            @SerializedName("name")
            val name: String? = null,

            @SerializedName("tint")
            val tint: Color? = null,

            @SerializedName("contentMode")
            val contentMode: Schema12.ImageResource.ContentMode? = null,

            @SerializedName("aspectRatio")
            val aspectRatio: Double? = null
        ) : Serializable

        /**
         * This class is Serializable because ImageData, which holds it, is, so an ImageData with a
         * non-null url can be Java-serialized.
         */
        data class Url(
            val url: String,
            val availableImageWidths: List<Int>
        ) : Serializable
    }

    /**
     * Unlike the JSON models around it, key and text default to empty strings rather than null, so
     * callers relying on the defaults need no null checks for them.
     */
    data class SelectorItem(
        val key: String = "",
        val text: String = "",
        val help: String? = null,
        val helpHasHTML: Boolean = false
    ) : Serializable

    data class EnvironmentSettings(val autoPad: Boolean? = null) : Serializable

    data class Media(
        @SerializedName("url") val url: String? = null,
        @SerializedName("preview") val preview: String? = null
    ) : Serializable

    /**
     * Holds a light and a dark colour string, and either one can be absent independently of the
     * other.
     */
    data class Color(
        @SerializedName("light")
        val light: String? = null,
        @SerializedName("dark")
        val dark: String? = null
    ) : Serializable

    data class Rating(val score: Float?, val label: String?) : Serializable

    data class Insets(
        val leading: Int?,
        val top: Int?,
        val trailing: Int?,
        val bottom: Int?
    ) : Serializable

    data class PriceIndicator(val value: String?) : Serializable

    data class TrackingData(val trackingIdentifier: String?) : Serializable

    /**
     * Groups tracking payloads per destination. Each destination is optional, so a component can
     * carry any subset of them, for example only snowplow and firebase with the other three null.
     */
    data class Tracks(
        @SerializedName("snowplow") val snowplow: Snowplow? = null,
        @SerializedName("branch") val branch: Branch? = null,
        @SerializedName("ods") val ods: Ods? = null,
        @SerializedName("firebase") val firebase: Firebase? = null,
        @SerializedName("lorrovia") val lorrovia: Lorrovia? = null
    ) : Serializable {
        data class Snowplow(
            @SerializedName("type") val type: TrackType? = null,
            @SerializedName("contexts") val contexts: List<Context>? = null,
            @SerializedName("schemaName") val schemaName: String? = null,
            @SerializedName("name") val name: String? = null,
            @SerializedName("payload") val payload: String? = null,
            @SerializedName("url") val url: String? = null
        ) : Serializable {

            /**
             * Keeps its payload as a raw JSON string, which is parsed only when getPayloadMap is
             * called.
             */
            data class Context(
                @SerializedName("schemaName")
                val schemaName: String?,
                @SerializedName("payload")
                val payload: String?
            ) : Serializable {

                /**
                 * Returns null when payload is null. Otherwise it parses the string again on every
                 * call, and the result is not cached, so each repeated call pays for a new parse.
                 */
                fun getPayloadMap(): Map<String, Any>? {
                    return payload?.let {
                        // Gson is given the raw Map class, so the result is an unchecked cast to
                        // Map<String, Any>. The value types inside the map depend on how AppGson
                        // reads JSON.
                        AppGson.instance.fromJson(
                            payload,
                            Map::class.java
                        ) as Map<String, Any>
                    }
                }
            }
        }

        data class Branch(
            @SerializedName("alias") val alias: String? = null,
            @SerializedName("canonicalIdentifier") val canonicalIdentifier: String? = null,
            @SerializedName("customData") val customData: Map<String, String>? = null,
            @SerializedName("eventName") val eventName: String? = null
        ) : Serializable

        data class Firebase(
            @SerializedName("data") val data: Map<String, String>? = null,
            @SerializedName("type") val type: TrackType? = null
        ) : Serializable

        data class Ods(
            @SerializedName("advertiserId")
            val advertiserId: String? = null,
            @SerializedName("eventSubType")
            val eventSubType: String? = null,
            @SerializedName("eventType")
            val eventType: String? = null,
            @SerializedName("publicReference")
            val publicReference: String? = null
        ) : Serializable

        data class Lorrovia(
            @SerializedName("eventName") val eventName: String? = null
        ) : Serializable
    }

    /**
     * Visible, enabled and selected are held as strings rather than booleans, so their meaning is
     * settled by whatever code reads them.
     */
    data class ComponentModifiers(
        @SerializedName("visible") val visible: String? = null,
        @SerializedName("enabled") val enabled: String? = null,
        @SerializedName("selected") val selected: String? = null,
        @SerializedName("layoutModifiers") val layoutModifiers: LayoutModifiers? = null
    ) : Serializable

    data class LayoutModifiers(
        @SerializedName("width") val width: String? = null
    ) : Serializable

    enum class ImageName {
        CALCULATOR,
        ENGINE,
        CIRCLE_TICK,
        SPECIFICATION,
        RUNNING_COSTS,
        MANUFACTURER_APPROVED,
        TRIM,
        COMPARE_THE_MARKET_LOGO,
        HOME_DELIVERY_ICON,
        HOME_DELIVERY,
        LIVE_VIDEO_ICON,
        LIVE_VIDEO,
        ALERT,
        GLASS_ICON,
        MIRRORS_ICON,
        OWNERSHIP_ICON,
        PAINTWORK_ICON,
        SUMMARY_ICON,
        UPHOLSTERY_ICON,
        WARNING_LIGHTS_ICON,
        WHEELBASE_ICON,
        WHEELS_ICON
    }

    /**
     * ActionLink declares no members of its own and only namespaces Loading.
     */
    class ActionLink {
        /**
         * Pairs a page with an optional delay in seconds. Both are nullable, so a loading object
         * with neither key parses with both values null.
         */
        data class Loading(
            @SerializedName("componentPage") val componentPage: Schema12.ComposablePage? = null,
            @SerializedName("delaySeconds") val delaySeconds: Int? = null
        ) : Serializable
    }
}

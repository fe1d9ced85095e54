/*
 * Describes, as serializable classes, the JSON page a client renders: a ComposablePage holds a
 * tree of Component subtypes plus page-level resources and tracking, and decodeJsonToComponentPage
 * builds that tree through the one configured Json instance. Components nest through
 * componentChildren, and each reports the store keys it reads through getComponentStoreKeys, which
 * joins its modifiers' keys with the subtype's sourceKeys. getComponentStoreKeys looks only at the
 * node it is called on, so collecting keys for a whole page means walking componentChildren from
 * each node. Sealed types are told apart by their SerialName, which can differ from the Kotlin
 * class name.
 */
package uk.co.zalbezo.multiplatform.composable.schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Version 12 of the composable page schema sent by NAS. Components and other sealed types carry
 * their subtype name in a "type" field; unknown fields are ignored and absent optional fields take
 * their defaults.
 */
object Schema12 {

    /**
     * explicitNulls = false omits nulls when encoding, and coerceInputValues makes decoding fall
     * back to a property's default in two cases: an explicit JSON null for a non-null property, or
     * an enum name the enum doesn't declare.
     */
    private val json = Json {
        // Each sealed subclass is matched by this field's value against its SerialName; a value
        // that no subclass declares makes decoding throw, because ignoreUnknownKeys does not cover
        // unknown subtypes.
        classDiscriminator = "type"
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }

    /**
     * The parameter shadows the private field, so this.json is needed to reach the configured
     * decoder. Malformed JSON, a missing required field such as Button.identifier, or an unknown
     * "type" anywhere in the tree throws a SerializationException, so one bad component fails the
     * whole page.
     */
    fun decodeJsonToComponentPage(json: String): ComposablePage =
        this.json.decodeFromString(ComposablePage.serializer(), json)

    /**
     * Every field has a default, so the JSON {} decodes to a page with no components, no title, no
     * tracks and a Resources holding no stores.
     */
    @Serializable
    data class ComposablePage(
        val components: List<Component> = emptyList(),
        val title: String? = null,
        val resources: Resources = Resources(),
        val pageIdentifier: String? = null,
        val trackingIdentifier: String? = null,
        val tracks: Tracks? = null,
    ) : PlatformSerializable {
        @Serializable
        data class Resources(val stores: List<Store> = emptyList()) : PlatformSerializable {
            /**
             * All three fields are required, so a store entry lacking any of them fails decoding
             * of the whole page.
             */
            @Serializable
            data class Store(
                val executable: String,
                val path: String,
                val checksum: String,
            ) : PlatformSerializable
        }
    }

    /**
     * Component.getComponentStoreKeys passes this object, possibly null, to a
     * getComponentStoreKeys extension on Modifiers, so a component without modifiers still gets
     * through that call.
     */
    @Serializable
    data class Modifiers(
        val visible: String? = null,
        val selected: String? = null,
        val enabled: String? = null,
        val layoutModifiers: LayoutModifiers? = null,
    ) : PlatformSerializable {
        @Serializable
        data class LayoutModifiers(val width: String? = null) : PlatformSerializable
    }

    /**
     * Each edge is optional, so a missing edge (null) can be told apart from one set to 0.
     */
    @Serializable
    data class Insets(
        val leading: Float? = null,
        val top: Float? = null,
        val trailing: Float? = null,
        val bottom: Float? = null,
    ) : PlatformSerializable

    /**
     * Either appearance may be missing. For example, Color(), the default in BadgeGroup.Item and
     * Image, carries neither value.
     */
    @Serializable
    data class Color(val light: String? = null, val dark: String? = null) : PlatformSerializable

    /**
     * It carries only an identifier. Unlike Tracks, it has no per-tracker event blocks.
     */
    @Serializable
    data class TrackingData(val trackingIdentifier: String? = null) : PlatformSerializable

    /**
     * It refers back to ComposablePage, so an action can carry a whole nested page, decoded with
     * the same rules as the outer one.
     */
    @Serializable
    data class Loading(
        val componentPage: ComposablePage? = null,
        val delaySeconds: Int? = null,
    ) : PlatformSerializable

    /**
     * actionURL is the only required field, so a link object without it fails decoding.
     */
    @Serializable
    data class ActionLink(
        val actionURL: String,
        val trackingData: TrackingData? = null,
        val tracks: Tracks? = null,
        val loading: Loading? = null,
    ) : PlatformSerializable

    /**
     * Component.Text also uses the "Text" type name. A sealed serializer looks names up only among
     * its own subclasses, so the two never clash.
     */
    @Serializable
    sealed class ButtonTitle : PlatformSerializable {
        @Serializable
        @SerialName("Text")
        data class Text(val text: String) : ButtonTitle()

        /** The title is read from the store under [key]. */
        @Serializable
        @SerialName("Source")
        data class Source(val key: String? = null) : ButtonTitle()
    }

    /** A value sent to a store action. */
    @Serializable
    sealed class ClientValue : PlatformSerializable {
        /**
         * The JSON type names are String, Int and Bool, not the Kotlin class names. For example,
         * {"type":"Int"} decodes to IntVal(value = null).
         */
        @Serializable
        @SerialName("String")
        data class StringVal(val value: String? = null) : ClientValue()

        /**
         * value is nullable with a null default, so a missing or null value gives IntVal(null)
         * rather than an error.
         */
        @Serializable
        @SerialName("Int")
        data class IntVal(val value: Int? = null) : ClientValue()

        @Serializable
        @SerialName("Bool")
        data class BoolVal(val value: Boolean? = null) : ClientValue()
    }

    /**
     * Every subtype declares contentMode as an optional constructor property, so contentMode can
     * be read from any ImageResource without a type check.
     */
    @Serializable
    sealed class ImageResource : PlatformSerializable {
        abstract val contentMode: ContentMode?

        @Serializable
        @SerialName("Named")
        data class Named(
            val name: String,
            val tint: Color? = null,
            override val contentMode: ContentMode? = null,
        ) : ImageResource()

        /**
         * Only url is required. For example, {"type":"Url","url":"u"} decodes with no widths, no
         * content mode and no aspect ratio.
         */
        @Serializable
        @SerialName("Url")
        data class Url(
            val url: String,
            val allowedImageWidths: List<Int> = emptyList(),
            override val contentMode: ContentMode? = null,
            val aspectRatio: Double? = null,
        ) : ImageResource()

        /**
         * Where the property defaults to null, coerceInputValues turns an unknown mode name into
         * null instead of an error.
         */
        @Serializable
        enum class ContentMode { AspectFill, AspectFit, Center, Fill }
    }

    /**
     * Each tracker block is optional and independent of the others, so a Tracks with all four null
     * carries no tracking.
     */
    @Serializable
    data class Tracks(
        val branch: Branch? = null,
        val lorrovia: Lorrovia? = null,
        val snowplow: Snowplow? = null,
        val ods: Map<String, String>? = null,
    ) : PlatformSerializable {
        /**
         * type here is an ordinary enum property, not the class discriminator, because Snowplow is
         * not a sealed class. With coerceInputValues, an unknown value such as "Page" falls back
         * to Event.
         */
        @Serializable
        data class Snowplow(
            val type: TrackType = TrackType.Event,
            val contexts: List<Context> = emptyList(),
            val schemaName: String? = null,
            val name: String? = null,
            val payload: String? = null,
        ) : PlatformSerializable {
            @Serializable
            enum class TrackType { Event, Screen }

            /**
             * Both fields are required, so a context missing either of them fails decoding.
             */
            @Serializable
            data class Context(val payload: String, val schemaName: String) : PlatformSerializable
        }

        /**
         * customData is a flat string-to-string map, so a nested object or a number among its
         * values fails decoding.
         */
        @Serializable
        data class Branch(
            val alias: String? = null,
            val canonicalIdentifier: String? = null,
            val customData: Map<String, String>? = null,
            val eventName: String? = null,
        ) : PlatformSerializable

        @Serializable
        data class Lorrovia(val eventName: String? = null) : PlatformSerializable
    }

    /**
     * modifiers, componentChildren and sourceKeys default to null and empty, so a leaf component
     * needs no overrides and reports only its modifier keys.
     */
    @Serializable
    sealed class Component : PlatformSerializable {
        /**
         * Subtypes that take no modifiers, such as Map, Pager, Page, TabSwitcher and Environment,
         * always keep this null.
         */
        open val modifiers: Modifiers? get() = null

        /** The components nested directly inside this one. */
        open val componentChildren: List<Component> get() = emptyList()

        /** Store keys this component reads besides its modifiers. */
        protected open val sourceKeys: List<String?> get() = emptyList()

        /**
         * Modifier keys come first, then sourceKeys in declaration order with nulls dropped;
         * children are not visited. For example, a Checkbox with valueSource "agree" and no
         * errorMessageSource adds just "agree" after its modifier keys.
         */
        fun getComponentStoreKeys(): List<String> =
            modifiers.getComponentStoreKeys() + sourceKeys.filterNotNull()

        @Serializable
        @SerialName("Accordion")
        data class Accordion(
            val items: List<Item> = emptyList(),
            override val modifiers: Modifiers? = null,
        ) : Component() {
            // Only each item's content is a component, so titles and open/close tracks are left
            // out.
            override val componentChildren get() = items.map { it.content }

            @Serializable
            data class Item(
                val title: String? = null,
                val content: Component,
                val openTracks: Tracks? = null,
                val closeTracks: Tracks? = null,
            ) : PlatformSerializable
        }

        /**
         * Its items hold plain titles and action links, not components, so it reports no children
         * and no store keys.
         */
        @Serializable
        @SerialName("BadgeButtonGroup")
        data class BadgeButtonGroup(
            val items: List<Item> = emptyList(),
            override val modifiers: Modifiers? = null,
        ) : Component() {
            @Serializable
            data class Item(val title: String, val actionLink: ActionLink) : PlatformSerializable
        }

        /**
         * An item's backgroundColor defaults to a Color with neither value, so items without a
         * colour still decode.
         */
        @Serializable
        @SerialName("BadgeGroup")
        data class BadgeGroup(
            val items: List<Item> = emptyList(),
            override val modifiers: Modifiers? = null,
        ) : Component() {
            @Serializable
            data class Item(val xmlString: String, val backgroundColor: Color = Color()) : PlatformSerializable
        }

        /**
         * onChangeAction, valueSource and progressValueSource are all required, so missing any one
         * of them fails decoding.
         */
        @Serializable
        @SerialName("Breadcrumb")
        data class Breadcrumb(
            val crumbs: List<Crumb> = emptyList(),
            val onChangeAction: String,
            val valueSource: String,
            val progressValueSource: String,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            /**
             * onChangeAction is not listed. Both keys here are non-null, so neither is dropped.
             */
            override val sourceKeys get() = listOf(valueSource, progressValueSource)

            @Serializable
            data class Crumb(val image: ImageResource) : PlatformSerializable
        }

        /**
         * identifier and title are required. actionLink and actionURL are separate optional
         * fields, and both may be present.
         */
        @Serializable
        @SerialName("Button")
        data class Button(
            val identifier: String,
            val title: ButtonTitle,
            val actionLink: ActionLink? = null,
            val actionURL: String? = null,
            val trackingIdentifier: String? = null,
            val style: Style? = null,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            /**
             * This yields [null] for a Text title or for a Source with no key, and
             * getComponentStoreKeys filters that out. A Source with key "label" yields "label".
             */
            override val sourceKeys get() = listOf((title as? ButtonTitle.Source)?.key)

            @Serializable
            enum class Style { Primary, Secondary, Badge }
        }

        /**
         * style defaults to Checkbox, and through coerceInputValues an unknown style name also
         * decodes as Checkbox.
         */
        @Serializable
        @SerialName("Checkbox")
        data class Checkbox(
            val title: String? = null,
            val help: String? = null,
            val valueSource: String,
            val errorMessageSource: String? = null,
            val onChangeAction: String,
            val style: Style = Style.Checkbox,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            /**
             * A null errorMessageSource is dropped later by getComponentStoreKeys.
             */
            override val sourceKeys get() = listOf(valueSource, errorMessageSource)

            @Serializable
            enum class Style { Checkbox, Switch }
        }

        /**
         * Each item pairs a nested component with a required icon, and lineStyle may be missing.
         */
        @Serializable
        @SerialName("Checkpoints")
        data class Checkpoints(
            val items: List<Item> = emptyList(),
            val insets: Insets? = null,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            /**
             * Children follow item order. Icons are images, not components, so they are not
             * included.
             */
            override val componentChildren get() = items.map { it.content }

            @Serializable
            data class Item(
                val content: Component,
                val icon: ImageResource,
                val lineStyle: LineStyle? = null,
            ) : PlatformSerializable

            @Serializable
            data class LineStyle(val color: Color? = null, val style: String? = null) : PlatformSerializable
        }

        /**
         * Only items are children; actionLink, border and the other styling fields belong to the
         * list itself.
         */
        @Serializable
        @SerialName("ComponentList")
        data class ComponentList(
            val items: List<Component> = emptyList(),
            val itemSpacing: Float? = null,
            val border: Border? = null,
            val backgroundColor: Color? = null,
            val cornerRadius: Float? = null,
            val hasDropShadow: Boolean = false,
            val insets: Insets? = null,
            val actionLink: ActionLink? = null,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            override val componentChildren get() = items

            @Serializable
            data class Border(val color: Color? = null, val stroke: Int? = null) : PlatformSerializable
        }

        /**
         * Dates are kept as the strings sent; nothing here parses or compares them.
         */
        @Serializable
        @SerialName("DatePicker")
        data class DatePicker(
            val identifier: String,
            val titleText: String? = null,
            val placeholderText: String? = null,
            val valueSource: String,
            val errorTextSource: String? = null,
            val onChangeAction: String,
            val startDate: String? = null,
            val minDate: String? = null,
            val maxDate: String? = null,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            override val sourceKeys get() = listOf(valueSource, errorTextSource)
        }

        /**
         * As a data object, it decodes from {"type":"Divider"} to the single instance and has no
         * modifiers.
         */
        @Serializable
        @SerialName("Divider")
        data object Divider : Component()

        @Serializable
        @SerialName("Dropdown")
        data class Dropdown(
            val identifier: String,
            val optionsSource: String,
            val selectionSource: String,
            val errorMessageSource: String? = null,
            val isUserPopulatedSource: String? = null,
            val placeholder: String? = null,
            val title: String? = null,
            val help: String? = null,
            val onChangeAction: String,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            /**
             * Four entries in this order; getComponentStoreKeys drops the two optional ones when
             * null. For example, only options and selection sources gives two keys.
             */
            override val sourceKeys
                get() = listOf(optionsSource, selectionSource, errorMessageSource, isUserPopulatedSource)
        }

        /**
         * It wraps one required view, autopad defaults to false, and it takes no modifiers.
         */
        @Serializable
        @SerialName("Environment")
        data class Environment(val view: Component, val autopad: Boolean = false) : Component() {
            override val componentChildren get() = listOf(view)
        }

        /**
         * itemSpacing is non-null with a 0 default, unlike ComponentList's nullable itemSpacing.
         */
        @Serializable
        @SerialName("FlowContainer")
        data class FlowContainer(
            val items: List<Component> = emptyList(),
            val alignment: Alignment? = null,
            val itemSpacing: Float = 0f,
            val insets: Insets? = null,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            override val componentChildren get() = items

            @Serializable
            enum class Alignment { Top, Center, Bottom }
        }

        /**
         * view and javaScriptStore are both required, and only view is reported as a child.
         */
        @Serializable
        @SerialName("Form")
        data class Form(
            val view: Component,
            val javaScriptStore: JavaScriptStoreDescription,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            override val componentChildren get() = listOf(view)

            /** The script that runs this form's store, fetched from NAS at [path]. */
            @Serializable
            data class JavaScriptStoreDescription(
                val identifier: String,
                val executable: String,
                val path: String,
                val checksum: String,
                val initialState: String = "{}",
            ) : PlatformSerializable
        }

        /**
         * It holds images and media rather than components, so it reports no children and no store
         * keys.
         */
        @Serializable
        @SerialName("Gallery")
        data class Gallery(
            val images: List<Image> = emptyList(),
            val spin: Media? = null,
            val video: Media? = null,
            val tracks: GalleryTracks? = null,
            val imageIdTrackValue: String = "",
            val galleryPositionTrackValue: String = "",
            val galleryStateTrackValue: String = "",
            val imageViewedTimestampTrackValue: String = "",
            val imageViewTrackingTemplate: Tracks? = null,
            val componentViewedContext: Tracks.Snowplow.Context? = null,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            /**
             * id, index and url are all required. index is taken as sent and never checked against
             * the position in images.
             */
            @Serializable
            data class Image(val id: String, val index: Int, val url: String) : PlatformSerializable

            @Serializable
            data class Media(val url: String, val preview: String? = null) : PlatformSerializable

            /**
             * There are separate track sets for mediaView and fullscreenCarouselView, and either
             * may be absent.
             */
            @Serializable
            data class GalleryTracks(
                val mediaView: ViewTracks? = null,
                val fullscreenCarouselView: ViewTracks? = null,
            ) : PlatformSerializable {
                /**
                 * Every event slot is an optional Tracks, so an absent slot just carries no
                 * tracking.
                 */
                @Serializable
                data class ViewTracks(
                    val closeButton: Tracks? = null,
                    val pageView: Tracks? = null,
                    val imageTap: Tracks? = null,
                    val swipeToNextOrPrevious: Tracks? = null,
                    val imageGalleryTabTap: Tracks? = null,
                    val videoTabTap: Tracks? = null,
                    val spinTabTap: Tracks? = null,
                    val mediaPlay: Tracks? = null,
                ) : PlatformSerializable
            }
        }

        /**
         * style defaults to Standard, and through coerceInputValues an unknown style name also
         * falls back to Standard.
         */
        @Serializable
        @SerialName("Header")
        data class Header(
            val title: String? = null,
            val subtitle: String? = null,
            val image: ImageResource? = null,
            val alignment: Alignment? = null,
            val style: Style = Style.Standard,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            /**
             * This Alignment is Header's own enum, separate from the same-named enums of other
             * components, so their values can't be used here.
             */
            @Serializable
            enum class Alignment { Leading, Center, Trailing }

            @Serializable
            enum class Style { Standard, Medium, Large }
        }

        @Serializable
        @SerialName("HorizontalContainer")
        data class HorizontalContainer(
            val items: List<Component> = emptyList(),
            val alignment: Alignment? = null,
            val insets: Insets? = null,
            val itemSpacing: Float = 0f,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            override val componentChildren get() = items

            @Serializable
            enum class Alignment { Top, Center, Bottom }
        }

        /**
         * darkImage is optional alongside the required image, and loadingBackgroundColor defaults
         * to a Color with neither value.
         */
        @Serializable
        @SerialName("Image")
        data class Image(
            val image: ImageResource,
            val darkImage: ImageResource? = null,
            val altText: String? = null,
            val loadingBackgroundColor: Color = Color(),
            val alignment: Alignment? = null,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            @Serializable
            enum class Alignment { Leading, Center }
        }

        @Serializable
        @SerialName("LoadingIndicator")
        data class LoadingIndicator(override val modifiers: Modifiers? = null) : Component()

        /**
         * latLong and height are required, and both coordinates must be present inside latLong.
         * Map takes no modifiers.
         */
        @Serializable
        @SerialName("Map")
        data class Map(
            val latLong: LatLong,
            val height: Float,
            val pinTitle: String? = null,
        ) : Component() {
            @Serializable
            data class LatLong(val latitude: Double, val longitude: Double) : PlatformSerializable
        }

        /** One page of a [Pager]. */
        @Serializable
        @SerialName("Page")
        data class Page(
            val component: Component,
            val trackingData: TrackingData? = null,
            val tracks: Tracks? = null,
        ) : Component() {
            /**
             * A page's only child is its component; trackingData and tracks are not components.
             */
            override val componentChildren get() = listOf(component)
        }

        /**
         * indexSource is required, while onChangeAction, header and footer are optional.
         */
        @Serializable
        @SerialName("Pager")
        data class Pager(
            val header: Component? = null,
            val footer: Component? = null,
            val pages: List<Component> = emptyList(),
            val allowsUserScrolling: Boolean = false,
            val indexSource: String,
            val onChangeAction: String? = null,
            val backgroundColor: Color? = null,
        ) : Component() {
            /**
             * Header and footer come before the pages, and missing ones are dropped. For example,
             * a header, no footer and pages [a, b] gives [header, a, b].
             */
            override val componentChildren get() = listOfNotNull(header, footer) + pages
            override val sourceKeys get() = listOf(indexSource)
        }

        @Serializable
        @SerialName("ProgressIndicator")
        data class ProgressIndicator(val steps: List<Step> = emptyList()) : Component() {
            /**
             * Each step adds two entries in step order, percentage source then status source. For
             * example, two steps where only the first has sources yield four entries, two of them
             * null, so two keys remain.
             */
            override val sourceKeys
                get() = steps.flatMap { listOf(it.percentageCompletedSource, it.statusSource) }

            @Serializable
            data class Step(
                val title: String? = null,
                val initialPercentageCompleted: Double = 0.0,
                val initialStatus: Status = Status.Pending,
                val percentageCompletedSource: String? = null,
                val statusSource: String? = null,
            ) : PlatformSerializable

            /**
             * Through coerceInputValues, an unknown status on a step falls back to Pending, the
             * initialStatus default.
             */
            @Serializable
            enum class Status { Pending, Active, Complete, Skipped, Expired, Error }
        }

        @Serializable
        @SerialName("RadioGroup")
        data class RadioGroup(
            val optionsSource: String,
            val selectionSource: String,
            val errorMessageSource: String? = null,
            val onChangeAction: String,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            override val sourceKeys get() = listOf(optionsSource, selectionSource, errorMessageSource)
        }

        /**
         * key, title, showError, selectionSource and onChangeAction are required, and content is
         * an optional nested component.
         */
        @Serializable
        @SerialName("RadioItem")
        data class RadioItem(
            val key: String,
            val title: String,
            val showError: String,
            val selectionSource: String,
            val insets: Insets = Insets(),
            val cornerRadius: Float = 0f,
            val hasBorder: Boolean = false,
            val content: Component? = null,
            val onChangeAction: String,
            val tracks: Tracks? = null,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            override val componentChildren get() = listOfNotNull(content)
            /**
             * showError is reported as a store key, like selectionSource.
             */
            override val sourceKeys get() = listOf(showError, selectionSource)
        }

        /**
         * It reports no children and no store keys; identifier and title are required.
         */
        @Serializable
        @SerialName("Signpost")
        data class Signpost(
            val identifier: String,
            val title: String,
            val subtitle: String? = null,
            val image: ImageResource? = null,
            val disclosureIndicator: ImageResource? = null,
            val actionLink: ActionLink? = null,
            val actionURL: String? = null,
            val trackingIdentifier: String? = null,
            override val modifiers: Modifiers? = null,
        ) : Component()

        @Serializable
        @SerialName("Spacer")
        data class Spacer(
            val dip: Float? = null,
            override val modifiers: Modifiers? = null,
        ) : Component()

        /**
         * rating and totalRating are required and are not checked against each other here.
         */
        @Serializable
        @SerialName("StarRating")
        data class StarRating(
            val rating: Double,
            val totalRating: Double,
            val image: ImageResource? = null,
            override val modifiers: Modifiers? = null,
        ) : Component()

        /**
         * Options are plain data, not components, so only selectionSource is reported as a key.
         */
        @Serializable
        @SerialName("TabSwitcher")
        data class TabSwitcher(
            val options: List<Option> = emptyList(),
            val onChangeAction: String,
            val selectionSource: String,
        ) : Component() {
            override val sourceKeys get() = listOf(selectionSource)

            @Serializable
            data class Option(
                val key: String,
                val text: String,
                val image: ImageResource? = null,
                val identifier: String? = null,
                val tracks: Tracks? = null,
            ) : PlatformSerializable
        }

        /**
         * Every field is optional, so {"type":"Text"} decodes to a Text with nothing set.
         */
        @Serializable
        @SerialName("Text")
        data class Text(
            val text: String? = null,
            val alignment: Alignment? = null,
            val lineHeightMultiplier: Double? = null,
            val textSources: List<String>? = null,
            val escapeEntities: Boolean? = null,
            override val modifiers: Modifiers? = null,
        ) : Component() {
            /**
             * A missing textSources list gives no keys; entries that are present pass on in order.
             */
            override val sourceKeys get() = textSources.orEmpty()

            @Serializable
            enum class Alignment { Center, Leading }
        }

        /**
         * Only valueSource is required. onChangeActions is a list, unlike the single
         * onChangeAction of the other inputs.
         */
        @Serializable
        @SerialName("TextInput")
        data class TextInput(
            val identifier: String? = null,
            val titleText: String? = null,
            val placeholderText: String? = null,
            val isMultiline: Boolean = false,
            val keyboardType: String? = null,
            val autocorrection: Boolean = false,
            val returnKeyType: String? = null,
            val textContentType: String? = null,
            val maxCharacterCount: Int? = null,
            val helpTextSource: String? = null,
            val valueSource: String,
            val onChangeActions: List<String> = emptyList(),
            override val modifiers: Modifiers? = null,
        ) : Component() {
            /**
             * The help source comes first, then the value source. A null helpTextSource is
             * dropped, and onChangeActions are never listed.
             */
            override val sourceKeys get() = listOf(helpTextSource, valueSource)
        }

        @Serializable
        @SerialName("TitleDetail")
        data class TitleDetail(
            val style: String? = null,
            val title: String? = null,
            val detail: String? = null,
            override val modifiers: Modifiers? = null,
        ) : Component()
    }
}

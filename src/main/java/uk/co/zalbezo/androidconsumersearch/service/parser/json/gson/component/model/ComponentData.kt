/*
 * Gson model for server-described UI components: a sealed hierarchy in which each subclass mirrors
 * one kind of JSON component and reports a fixed TYPE_TOKEN string. The @JsonAdapter annotation
 * sends each value declared as ComponentData through Adapter, including nested fields and list
 * elements of other components. Adapter's override turns an object of an unrecognised type into
 * Unknown, which holds the raw text. Containers such as ListContainer, Pager, Form, Accordion and
 * Checkpoints hold further ComponentData, so a parsed response forms a tree. Each component and
 * nested data class is Serializable, and the base modifiers property is usually filled from a
 * subclass's _modifiers constructor argument.
 */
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
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.PriceIndicator
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.TypedImage
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.ClientAction
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.ClientValue

/**
 * Because the annotation sits on the sealed base type, Gson uses Adapter wherever a field or list
 * element is declared as ComponentData, for example Form.view, Pager.pages or
 * Accordion.Item.content.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData constructor(
    @SerializedName("modifiers") val modifiers: ComponentModifiers? = null
) : Serializable, TypedData {

    /**
     * Maps typed JSON to the matching component, falling back to [Unknown] for unknown types.
     */
    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {
        /**
         * Receives the raw JSON text and its type string. The type string is only logged, while
         * the whole text is kept in Unknown.data, so the payload is not discarded. For example, a
         * type "FOO" logs that name and yields Unknown(json) with null modifiers, because
         * _modifiers is left at its default.
         */
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            return Unknown(json)
        }
    }

    /**
     * These classes represent API contracts for JSON data
     */
    data class Unknown constructor(
        val data: String = "No Data",
        val _modifiers: ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        /**
         * The same token is used whatever type was unrecognised; the type string passed to
         * onUnknownType is not stored on the instance.
         */
        override val TYPE_TOKEN: String = "UNKNOWN"
    }

    /**
     * Carries both a plain actionURL string and a structured actionLink. Either may be null, and
     * this class does not choose between them. identifier and trackingIdentifier are separate
     * optional strings.
     */
    data class Signpost constructor(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("style") val style: String? = null,
        @SerializedName("actionURL") val actionURL: String? = null,
        @SerializedName("actionLink") val actionLink: ActionLink? = null,
        @SerializedName("image") val image: TypedImage? = null,

        @SerializedName("disclosureIndicator") val disclosureIndicator: TypedImage? = null,

        @SerializedName("trackingIdentifier") val trackingIdentifier: String? = null,
        @SerializedName("identifier") val identifier: String? = null,
        val _modifiers: ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = "SIGNPOST"

        /**
         * Holds the string values expected in style. style is a plain String, so a style outside
         * these constants still deserialises and must be handled by whoever compares against them.
         */
        object Style {
            const val STANDARD = "standard"
        }
    }

    /**
     * Text can arrive as a single text string, as a list of typed items, or with textSources. The
     * model keeps whichever fields the JSON supplies and does not reconcile them. Absent numbers
     * and flags such as lineHeightMultiplier and escapeEntities stay null rather than becoming 0
     * or false.
     */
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
         * These style strings are camel case (smallPrint), whereas TextItem.Type values are upper
         * case. The two sets are compared against different fields and cannot be used
         * interchangeably.
         */
        object Style {
            const val HEADING = "heading"
            const val SUBHEADING = "subheading"
            const val BODY = "body"
            const val SMALL_PRINT = "smallPrint"
        }

        override val TYPE_TOKEN: String = "TEXT"

        /**
         * Unlike the components, its constructor parameters have no defaults, so code creating one
         * must pass both arguments, although either may be null.
         */
        data class TextItem(
            @SerializedName("type")
            val type: String?,

            @SerializedName("data")
            val data: TextData?

        ) : Serializable {

            /**
             * These are the expected values of TextItem.type. An item whose type matches none of
             * them still deserialises, with its type kept as the raw string.
             */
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

    /**
     * The only property is _modifiers, so the equals and hashCode overrides below leave nothing
     * else to compare.
     */
    data class Divider(

        val _modifiers: CommonModels.ComponentModifiers? = null

    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = "DIVIDER"

        // All dividers are equal regardless of their modifiers
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // This is an exact runtime class check. A null other has a null javaClass and so gives
            // false, and any other ComponentData subclass is unequal.
            if (Divider::class.java != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int {
            // A constant hash keeps hashCode consistent with equals. For example, Divider(a) and
            // Divider(b) are equal and both hash to "DIVIDER".hashCode(), so a hash set keeps at
            // most one Divider. The generated toString and copy still include _modifiers.
            return TYPE_TOKEN.hashCode()
        }

    }

    /**
     * It carries no content of its own, only its token and modifiers. Unlike Divider it keeps the
     * generated equals, so two indicators with different _modifiers compare unequal.
     */
    data class LoadingIndicator(

        val _modifiers: CommonModels.ComponentModifiers? = null

    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = "LOADING_INDICATOR"

    }

    /**
     * dip stays null when the JSON omits it; no default size is supplied here.
     */
    data class Spacer(

        @SerializedName("dip")
        val dip: Int? = null,

        val _modifiers: CommonModels.ComponentModifiers? = null

    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = "SPACER"

    }

    data class TitleDetail(
        @SerializedName("detail") val detail: String? = null,
        @SerializedName("style") val style: String? = null,
        @SerializedName("title") val title: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        /**
         * The token is read from the private companion constant, so every instance reports the
         * same value. Header and Button below follow the same pattern.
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

        object Style {
            const val MEDIUM = "medium"
        }

        private companion object {
            const val TYPE_HEADER = "HEADER"
        }
    }

    /**
     * Like Signpost, it has both actionURL and actionLink, plus identifier and trackingIdentifier
     * as separate optional strings.
     */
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

        /**
         * The token is IMAGE, not the class name. Anything matching on tokens must use this
         * string.
         */
        override val TYPE_TOKEN = "IMAGE"

        /**
         * No field of ImageComponent is typed with these constants. They are plain strings kept
         * for comparison.
         */
        object ImageType {
            const val NAMED = "NAMED"
            const val URL = "URL"
            const val URLS = "URLS"
        }
    }

    /**
     * items is List<ComponentData?>, which allows null entries, unlike the non-null element lists
     * of CarouselContainer, HorizontalContainer and FlowContainer. Consumers must skip null
     * elements.
     */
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
         * COMPONENT_LIST differs from the class name, so lookups by token must use this string.
         */
        override val TYPE_TOKEN = "COMPONENT_LIST"

        /**
         * It has no SerializedName annotations, so the JSON keys must match the property names
         * color and stroke exactly.
         */
        data class Border(
            val color: String?,
            val stroke: Int?
        ) : Serializable
    }

    data class DealerCard
    constructor(@SerializedName("style") val style: String? = null,
                @SerializedName("title") val title: String? = null,
                @SerializedName("image") val image: CommonModels.TypedImage? = null,
                @SerializedName("buttonTitle") val buttonTitle: String? = null,
                @SerializedName("actionLink") val actionLink: CommonModels.ActionLink? = null,
                val _modifiers: CommonModels.ComponentModifiers? = null)
        : ComponentData(_modifiers) {

        // The token is CARD_DEALER, with the words in the opposite order to the class name.
        override val TYPE_TOKEN: String = "CARD_DEALER"
    }

    /**
     * swipeTrackData and swipeTracks are independent optional fields. items are nested components,
     * each parsed through Adapter, so an unrecognised item becomes Unknown rather than being
     * dropped.
     */
    data class CarouselContainer
    constructor(@SerializedName("style") val style: String? = null,
                @SerializedName("items") val items: List<ComponentData>? = null,
                @SerializedName("swipeTrackData") val swipeTrackData: CommonModels.TrackingData? = null,
                @SerializedName("swipeTracks") val swipeTracks: CommonModels.Tracks? = null,
                val _modifiers: CommonModels.ComponentModifiers? = null)
        : ComponentData(_modifiers) {

        override val TYPE_TOKEN: String = "CAROUSEL"
    }

    /**
     * distance is kept as a display string rather than a number, so no unit handling happens here.
     * rating is a separate optional object.
     */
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

    /**
     * price, finance and bulletPoints are all plain strings. Nothing here parses amounts or splits
     * bulletPoints into separate entries.
     */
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

        override val TYPE_TOKEN: String = "CARD_ADVERT"
    }

    /**
     * Each BadgeItem pairs an optional title with an optional actionLink. style applies to the
     * whole group.
     */
    data class BadgeButtonGroup(
        @SerializedName("style")
        val style: String? = null,
        @SerializedName("items")
        val items: List<BadgeItem>? = null,
        val _modifiers: ComponentModifiers? = null
    ): ComponentData(_modifiers) {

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
         * The Kotlin property text is filled from the JSON key xmlString. Changing the
         * SerializedName value, not the property name, changes the key read from the wire.
         */
        data class BadgeGroupItem(
            @SerializedName("xmlString")
            val text: String? = null,
            @SerializedName("backgroundColor")
            val backgroundColor: String? = null
        ): Serializable
    }

    /**
     * items are plain strings, not nested components, so the entries carry no per-item style or
     * action.
     */
    data class BulletList(
        @SerializedName("style") val style: String? = null,
        @SerializedName("items") val items: List<String>? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        object Style {
            const val CHECKLIST = "checklist"
        }

        override val TYPE_TOKEN = "BULLET_LIST"
    }

    data class HorizontalContainer(
        @SerializedName("items") val items: List<ComponentData>? = null,
        @SerializedName("insets") val insets: CommonModels.Insets? = null,
        @SerializedName("itemSpacing") val itemSpacing: Int? = null,
        @SerializedName("alignment") val alignment: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        /**
         * These upper-case values are the expected contents of alignment. FlowContainer.Alignment
         * holds the same three strings in its own separate object.
         */
        object Alignment {
            const val TOP = "TOP"
            const val CENTER = "CENTER"
            const val BOTTOM = "BOTTOM"
        }

        override val TYPE_TOKEN = "HORIZONTAL_CONTAINER"
    }

    /**
     * No checked state is stored in this model; the box's value is named only through valueSource.
     * title, help and style are optional display strings.
     */
    data class Checkbox(
        @SerializedName("title") val title: String? = null,
        @SerializedName("valueSource") val valueSource: String? = null,
        @SerializedName("help") val help: String? = null,
        @SerializedName("errorMessageSource") val errorMessageSource: String? = null,
        @SerializedName("onChangeAction") val onChangeAction: String? = null,
        @SerializedName("style") val style: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {

        override val TYPE_TOKEN = "CHECKBOX"
    }

    /**
     * This is redeclared as abstract, so each concrete subclass must supply its own token. Each
     * token in this class is a distinct constant string, so the token alone identifies the
     * subclass.
     */
    abstract override val TYPE_TOKEN: String


    // kotlin.collections.Map is spelled out because the nested ComponentData.Map would shadow it
    data class Form(
        @SerializedName("javaScriptStore") val jsStore: JsStore? = null,
        @SerializedName("store") val store: StoreDescription? = null,
        @SerializedName("view") val view: ComponentData? = null,

        /** Whether this form instance is cached. */
        @Transient var isCached: Boolean = false,
        /** Snapshot values restored from persistence. */
        @Transient var persistedSnapshotValues: kotlin.collections.Map<String, String>? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(modifiers = _modifiers) {
        /**
         * isCached and persistedSnapshotValues are JVM-transient, so Gson skips them by default
         * and Java serialization drops them. They are false and null after parsing until a caller
         * sets them. Because they are constructor properties of a data class, they still take part
         * in equals, hashCode and copy.
         */
        override val TYPE_TOKEN: String = "FORM"

        /**
         * Both maps are keyed by the property names of the matching JSON object. The ClientValue
         * and ClientAction entries keep the types imported above.
         */
        data class StoreDescription(
            @SerializedName("identifier") val identifier: String? = null,
            @SerializedName("values") val values: kotlin.collections.Map<String, ClientValue>? = null,
            @SerializedName("actions") val actions: kotlin.collections.Map<String, ClientAction>? = null
        ) : Serializable

        /**
         * executable, initialState and initialSnapshot are all held as raw strings. Nothing in
         * this class parses or runs them.
         */
        data class JsStore(
            @SerializedName("executable") val executable: String? = null,
            @SerializedName("identifier") val identifier: String? = null,
            @SerializedName("initialState") val initialState: String? = null,
            @SerializedName("initialSnapshot") val initialSnapshot: String? = null
        ) : Serializable
    }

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
         * The options, the selection and the user-populated flag are not stored here, only the
         * strings in the Source fields and in setIsUserPopulated. The model therefore stays
         * unchanged while the user picks.
         */
        override val TYPE_TOKEN: String = "DROPDOWN"
    }

    data class TextInput(
        @SerializedName("placeholderText") val placeholderText: String? = null,
        @SerializedName("titleText") val titleText: String? = null,
        @SerializedName("helpTextSource") val helpTextSource: String? = null,
        @SerializedName("isMultiline") val isMultiline: Boolean? = null,
        @SerializedName("keyboardType") val keyboardType: KeyboardType? = null,
        @SerializedName("returnKeyType") val returnKeyType: ReturnKeyType? = null,
        @SerializedName("textContentType") val textContentType: TextContentType? = null,
        @SerializedName("valueSource") val valueSource: String? = null,
        @SerializedName("onChangeActions") val onChangeActions: List<String>? = null,
        @SerializedName("maxCharacterCount") val maxCharacterCount: Int? = null,
        @SerializedName("identifier") val identifier: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        /**
         * keyboardType, returnKeyType and textContentType are enums without SerializedName, so the
         * JSON must use the exact constant names, such as EMAIL_ADDRESS. Gson gives null for a
         * name it cannot match. onChangeActions is a list, unlike the single onChangeAction of the
         * other inputs.
         */
        override val TYPE_TOKEN = "TEXT_INPUT"

        enum class ReturnKeyType {
            DONE,
            NEXT
        }

        enum class KeyboardType {
            ASCII_CAPABLE,
            ASCII_CAPABLE_NUMBER,
            DECIMAL,
            EMAIL_ADDRESS,
            NAME_PHONE,
            NUMBER,
            NUMBER_AND_PUNCTUATION,
            PHONE,
            URL,
            TWITTER,
            WEB_SEARCH
        }

        /**
         * EMAIL_ADDRESS and URL also exist in KeyboardType, but these are separate enum types, so
         * a value of one cannot be assigned to the other.
         */
        enum class TextContentType {
            BIRTH_DATE,
            BIRTH_DATE_DAY,
            BIRTH_DATE_MONTH,
            BIRTH_DATE_YEAR,
            CREDIT_CARD_EXPIRY_DATE,
            CREDIT_CARD_EXPIRY_DATE_DAY,
            CREDIT_CARD_EXPIRY_DATE_MONTH,
            CREDIT_CARD_EXPIRY_DATE_YEAR,
            CREDIT_CARD_NUMBER,
            CREDIT_CARD_SECURITY_CODE,
            EMAIL_ADDRESS,
            GENDER,
            JOB_ORGANIZATION_NAME,
            JOB_TITLE,
            LOCATION,
            NAME,
            NAME_FAMILY,
            NAME_GIVEN,
            NAME_MIDDLE,
            NAME_MIDDLE_INITIAL,
            NAME_NICKNAME,
            NAME_PREFIX,
            NAME_SUFFIX,
            ONE_TIME_CODE,
            PASSWORD,
            PASSWORD_NEW,
            PHONE_NUMBER,
            PHONE_NUMBER_COUNTRY_CODE,
            PHONE_NUMBER_NATIONAL,
            PHONE_NUMBER_DEVICE,
            POSTAL_ADDRESS,
            POSTAL_ADDRESS_CITY,
            POSTAL_ADDRESS_CITY_AND_STATE,
            POSTAL_ADDRESS_COUNTRY,
            POSTAL_ADDRESS_EXTENDED_ADDRESS,
            POSTAL_ADDRESS_LOCALITY,
            POSTAL_ADDRESS_REGION,
            POSTAL_ADDRESS_STATE,
            POSTAL_ADDRESS_STREET_FULL,
            POSTAL_ADDRESS_STREET_LINE_1,
            POSTAL_ADDRESS_STREET_LINE_2,
            POSTAL_ADDRESS_SUBLOCALITY,
            POSTAL_CODE,
            POSTAL_CODE_EXTENDED,
            URL,
            USERNAME,
            USERNAME_NEW
        }
    }

    data class RadioGroup(
        @SerializedName("optionsSource") val optionsSource: String? = null,
        @SerializedName("selectionSource") val selectionSource: String? = null,
        @SerializedName("errorMessageSource") val errorMessageSource: String? = null,
        @SerializedName("onChangeAction") val onChangeAction: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN = "RADIO_GROUP"
    }

    /**
     * maxDate, minDate and startDate are raw strings. No date parsing or ordering check happens
     * here, so a minDate later than maxDate is accepted as given.
     */
    data class DatePicker(
        @SerializedName("valueSource")
        val valueSource: String? = null,
        @SerializedName("errorTextSource")
        val errorTextSource: String? = null,
        @SerializedName("identifier")
        val identifier: String? = null,
        @SerializedName("maxDate")
        val maxDate: String? = null,
        @SerializedName("minDate")
        val minDate: String? = null,
        @SerializedName("placeholderText")
        val placeholderText: String? = null,
        @SerializedName("titleText")
        val titleText: String? = null,
        @SerializedName("startDate")
        val startDate: String? = null,
        @SerializedName("onChangeAction")
        val onChangeAction: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN = "DATE_PICKER"
    }

    data class TabSwitcher(
        @SerializedName("options")
        val options: List<TabItem>? = null,
        @SerializedName("selectionSource")
        val selectionSource: String? = null,
        @SerializedName("onChangeAction")
        val onChangeAction: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN = "TAB_SWITCHER"

        /**
         * key and text are non-null and have no defaults, so code building a TabItem must supply
         * both. tracks, image and identifier default to null.
         */
        data class TabItem(
            @SerializedName("key")
            val key: String,
            @SerializedName("text")
            val text: String,
            @SerializedName("tracks")
            val tracks: CommonModels.Tracks? = null,
            @SerializedName("image")
            val image: CommonModels.TypedImage? = null,
            @SerializedName("identifier")
            val identifier: String? = null
        ) : Serializable
    }

    /**
     * header, footer and each page are nested components parsed through Adapter. The current index
     * is not stored here; only indexSource is.
     */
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
        /**
         * The token is PAGE, not the class name. The page's content is the single nested
         * component.
         */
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
         * image has no SerializedName, so the JSON key must be image exactly.
         */
        data class Crumb(
            val image: CommonModels.TypedImage? = null
        ) : Serializable
    }

    /**
     * steps defaults to an empty list when built in code, so an indicator created with no
     * arguments has no steps rather than a null list.
     */
    data class ProgressIndicator(@SerializedName("steps") val steps: List<Step> = emptyList(),
                                       @SerializedName("trackingData") val trackingData: CommonModels.TrackingData? = null,
                                       val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN: String = "PROGRESS_INDICATOR"
        /**
         * initialStatus and initialPercentageCompleted are non-null, so a Step built in code needs
         * both. title and the two Source strings are optional.
         */
        data class Step(@SerializedName("title") val title: String?,
                              @SerializedName("initialStatus") val initialStatus: String,
                              @SerializedName("initialPercentageCompleted") val initialPercentageCompleted: Float,
                              @SerializedName("statusSource") val statusSource: String?,
                              @SerializedName("percentageCompletedSource") val percentageCompletedSource: String?) : Serializable
    }

    /**
     * Wraps a single nested view with an optional autopad flag. Because view is itself
     * ComponentData, environments can nest.
     */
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
        /**
         * height and latLong are both nullable, so a Map can be built without a size or a
         * position.
         */
        override val TYPE_TOKEN: String = "MAP"
        /**
         * Both coordinates are nullable Doubles, and nothing here checks that they fall within any
         * range.
         */
        data class LatLong(@SerializedName("latitude") val latitude: Double?,
                                 @SerializedName("longitude") val longitude: Double?) : Serializable
    }


//region Components
    data class Accordion(
        @SerializedName("items") val items: List<Item>? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        /**
         * Each Item pairs a title with one nested content component, which is parsed through
         * Adapter. Opening and closing each have their own optional Tracks.
         */
        override val TYPE_TOKEN: String = "ACCORDION"

        //region Helper Classes
        data class Item(
            @SerializedName("title") val title: String? = null,
            @SerializedName("content") val content: ComponentData? = null,
            @SerializedName("openTracks") val openTracks: CommonModels.Tracks? = null,
            @SerializedName("closeTracks") val closeTracks: CommonModels.Tracks? = null
        ) : Serializable
        //endregion
    }

    data class Checkpoints(
        @SerializedName("insets") val insets: CommonModels.Insets? = null,
        @SerializedName("items") val items: List<Item>? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN: String = "CHECKPOINTS"

        //region Helper Classes
        data class Item(
            @SerializedName("backgroundColor") val backgroundColor: String? = null,
            @SerializedName("content") val content: ComponentData? = null,
            @SerializedName("icon") val icon: CommonModels.TypedImage? = null,
            @SerializedName("lineStyle") val lineStyle: LineStyle? = null,
        ) : Serializable

        /**
         * The Kotlin names differ from the wire keys: colour reads the JSON key color, and
         * pathStyle reads the JSON key style.
         */
        data class LineStyle(
            @SerializedName("color") val colour: String? = null,
            @SerializedName("style") val pathStyle: PathStyle? = null
        ) : Serializable {
            /**
             * The SerializedName values map the lowercase JSON strings dashed and solid to these
             * constants. Gson gives null for a string it cannot match to a constant.
             */
            enum class PathStyle {
                @SerializedName("dashed")
                DASHED,
                @SerializedName("solid")
                SOLID
            }
        }
        //endregion
    }

    data class FlowContainer(
        @SerializedName("alignment")
        val alignment: String? = null,
        @SerializedName("insets")
        val insets: CommonModels.Insets? = null,
        @SerializedName("items")
        val items: List<ComponentData>? = null,
        @SerializedName("itemSpacing")
        val itemSpacing: Int? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        override val TYPE_TOKEN: String = "FLOW_CONTAINER"

        /**
         * These hold the same three strings as HorizontalContainer.Alignment, but in a separate
         * object.
         */
        object Alignment {
            const val BOTTOM = "BOTTOM"
            const val CENTER = "CENTER"
            const val TOP = "TOP"
        }
    }

    data class RadioItem(
        @SerializedName("content")
        val content: ComponentData? = null,
        @SerializedName("cornerRadius")
        val cornerRadius: Int? = null,
        @SerializedName("hasBorder")
        val hasBorder: Boolean? = null,
        @SerializedName("insets")
        val insets: CommonModels.Insets? = null,
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("onChangeAction")
        val onChangeAction: String? = null,
        @SerializedName("selectionSource")
        val selectionSource: String? = null,
        @SerializedName("showError")
        val showError: String? = null,
        @SerializedName("style")
        val style: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("tracks")
        val tracks: CommonModels.Tracks? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        /**
         * showError is typed as a String rather than a Boolean, so its contents are not
         * interpreted here. content is a nested component parsed through Adapter.
         */
        override val TYPE_TOKEN: String = "RADIO_ITEM"
    }
}

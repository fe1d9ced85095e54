package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.TypedDataAdapter

/**
 * Gson routes every ComponentData through Adapter, so each subclass is built from its type token,
 * not by field matching.
 */
@JsonAdapter(ComponentData.Adapter::class)
sealed class ComponentData(
    @SerializedName("modifiers") private val modifiers: CommonModels.ComponentModifiers?
) : Serializable, TypedData {

    class Adapter : TypedDataAdapter<ComponentData>(ComponentData::class) {
        /**
         * An unrecognised type is logged and kept as Unknown with its raw JSON, so one new
         * component type does not make the whole parse fail.
         */
        override fun onUnknownType(json: String, type: String): ComponentData {
            LogFactory.d("ComponentData Adapter: Unknown component of type $type")
            return Unknown(json)
        }
    }

    /**
     * Every field is nullable because any key may be missing from the JSON. Gson can build the
     * object without calling this constructor, so the null defaults are not a guarantee.
     */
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
         * This is the token for this subclass. Changing it changes which JSON type maps here.
         */
        override val TYPE_TOKEN = "TEXT_INPUT"

        /**
         * Gson matches enum constants by name, and an unknown name reads as null. Renaming a
         * constant stops the old JSON value from matching.
         */
        enum class ReturnKeyType {
            DONE,
            NEXT
        }

        /**
         * These constant names must match the strings sent in "keyboardType". Names that don't
         * match parse as null.
         */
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
         * These constant names must match the strings sent in "textContentType". Names that don't
         * match parse as null.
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

    /**
     * RadioGroup takes a single onChangeAction, while TextInput takes a list of onChangeActions.
     */
    data class RadioGroup(
        @SerializedName("optionsSource") val optionsSource: String? = null,
        @SerializedName("selectionSource") val selectionSource: String? = null,
        @SerializedName("errorMessageSource") val errorMessageSource: String? = null,
        @SerializedName("onChangeAction") val onChangeAction: String? = null,
        val _modifiers: CommonModels.ComponentModifiers? = null
    ) : ComponentData(_modifiers) {
        /**
         * This is the token for this subclass. Changing it changes which JSON type maps here.
         */
        override val TYPE_TOKEN = "RADIO_GROUP"
    }

}

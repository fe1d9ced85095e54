/*
 * Groups three enums describing a text input: keyboard type, text content type and return key
 * type. The constants carry no fields or methods, so each is only its name, which Gson matches
 * against the JSON text by default. Renaming a constant therefore changes which input values it
 * parses from.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

object TextInput {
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
        WEB_SEARCH,
    }

    /**
     * Several entries split one field into parts, such as BIRTH_DATE with its DAY, MONTH and YEAR
     * variants, so a field can request the whole value or a single part.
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
        USERNAME_NEW,
    }

    /**
     * Only two return key actions exist; by default Gson reads any other name as null.
     */
    enum class ReturnKeyType {
        DONE,
        NEXT,
    }
}

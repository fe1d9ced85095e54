/*
 * Holds a named Int value with placeholder, info, supplement and error texts and a validation
 * list, all nullable.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class Mileage (
    val name : String?,
    val value : Int?,
    val placeholder : String?,
    val infoText : InfoText?,
    val supplementText : String?,
    val validations : List<Validation>?,
    val errorText : String?
)

/*
 * Like Description, but without infoText or supplementText; every property may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class Detail(val name:String?,
                  val value:String?,
                  val placeholder: String?,
                  val validations: List<Validation>?,
                  val errorText: String?) {

}

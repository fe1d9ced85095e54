/*
 * Holds optional action text, make and model, plus non-null button text templates.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen

data class GsonSearchFormData(
    val actionText: String?,
    val make: String?,
    val model: String?,
    val actionTextTemplates: GsonButtonTextTemplates,
)

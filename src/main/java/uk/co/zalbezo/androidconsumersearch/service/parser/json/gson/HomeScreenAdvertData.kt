/*
 * Mutable holder whose make, model and button text fields all start null until assigned.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

class HomeScreenAdvertData {

    var make: String? = null
    var model: String? = null
    var buttonText: String? = null
    var buttonTextTemplates: Map<String, String>? = null


}

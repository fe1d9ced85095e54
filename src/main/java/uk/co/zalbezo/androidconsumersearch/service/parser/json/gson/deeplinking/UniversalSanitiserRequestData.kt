/*
 * Wraps one non-null string, compared by value through the generated data-class equals.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.deeplinking

data class UniversalSanitiserRequestData(val urlToSanitize: String)

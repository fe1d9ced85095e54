/*
 * Gson-parsed leasing offer: preformatted payments, description and deep link, each nullable.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonLeasing (
		val initialPaymentFormatted: String?,
		val perMonthPaymentFormatted: String?,
		val description: String?,
		val deeplinkURI: String?
)

/*
 * Describes one new-car derivative by id, name, make, model and body type. Its minimum price is
 * already formatted text, not a number.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarDerivative(
        val derivativeId: String?,
        val name: String?,
        val make: String?,
        val model: String?,
        val bodyType: String?,
        val minimumPriceFormatted: String?)

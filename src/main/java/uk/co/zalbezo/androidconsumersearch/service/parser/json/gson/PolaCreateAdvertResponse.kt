/*
 * Carries one non-null advert reference string, which alone decides equality.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class PolaCreateAdvertResponse (
        val advertReference: String
)

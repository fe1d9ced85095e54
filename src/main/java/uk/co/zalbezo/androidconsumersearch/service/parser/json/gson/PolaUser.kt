/*
 * Pairs a non-null id with a non-null type string; both decide equality.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class PolaUser (
	val id : String,
	val type : String
)

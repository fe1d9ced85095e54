/*
 * One parsed body type choice; only imageUrl is declared nullable.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigBodyType(val name: String, val value: String, val imageUrl: String?)

/*
 * Carries JSON data nesting an InfoText and a Validation list; every property is nullable, so
 * absent keys stay null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class Subtitle(val name: String?,
                    val value: String?,
                    val infoText: InfoText?,
                    val placeholder: String?,
                    val supplementText: String?,
                    val validations: List<Validation>?,
                    val errorText: String?)

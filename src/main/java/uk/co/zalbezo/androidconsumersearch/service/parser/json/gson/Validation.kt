/*
 * Describes one validation entry as four nullable strings read from JSON.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class Validation(val type: String?,
                      val value: String?,
                      val message: String?,
                      val validationType: String?)

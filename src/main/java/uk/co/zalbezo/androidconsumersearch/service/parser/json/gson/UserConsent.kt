/*
 * Pairs a name with a Boolean flag; both are declared non-null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class UserConsent(val name: String, val value: Boolean)

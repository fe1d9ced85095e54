/*
 * One specification name and value pair; either part may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigDerivativeSpec(val displayName: String?, val displayValue: String?)

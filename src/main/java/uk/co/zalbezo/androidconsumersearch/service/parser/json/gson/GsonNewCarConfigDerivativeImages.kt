/*
 * Wraps a parsed list of image strings; the list is declared non-null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigDerivativeImages(
        val images: List<String>)

/*
 * Parsed derivative list with optional title and subtitle; the list may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigDerivatives(
        val title: String?,
        val subtitle: String?,
        val derivatives: List<GsonNewCarConfigDerivative>?)

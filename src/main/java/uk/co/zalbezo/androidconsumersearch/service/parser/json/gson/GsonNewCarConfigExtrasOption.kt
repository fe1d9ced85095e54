/*
 * Generic page of typed options with a title and subtitle. Covariant T lets it be assigned to
 * supertype-typed references.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigExtrasOption<out T>(
        val pageTitle: String?,
        val pageSubtitle: String?,
        val options: List<T>?)

/*
 * Names one subcategory and its feature list; both may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigExtrasSubCategory(
        val name: String?,
        val features: List<GsonNewCarConfigExtrasFeature>?)

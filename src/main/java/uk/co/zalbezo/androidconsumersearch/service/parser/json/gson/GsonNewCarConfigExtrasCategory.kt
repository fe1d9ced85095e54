/*
 * Names one extras category and lists its subcategories; either field may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigExtrasCategory(
        val name: String?,
        val subCategories: List<GsonNewCarConfigExtrasSubCategory>?)

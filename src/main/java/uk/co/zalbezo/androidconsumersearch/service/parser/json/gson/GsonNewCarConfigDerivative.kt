/*
 * Holds one parsed derivative; every field, including the specifications list, may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigDerivative(
        val make: String?,
        val derivativeId: String?,
        val derivativeName: String?,
        val formattedPrice: String?,
        val price: Int?,
        val isSelected: Boolean?,
        val specifications: List<GsonNewCarConfigDerivativeSpec>?)

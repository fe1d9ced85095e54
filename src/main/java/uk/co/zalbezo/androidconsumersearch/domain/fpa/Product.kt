/*
 * Serializable product type with an optional code that defaults to null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class Product(val type: String, val code: String? = null): Serializable

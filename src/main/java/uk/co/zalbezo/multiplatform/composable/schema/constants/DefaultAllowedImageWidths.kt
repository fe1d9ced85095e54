/*
 * Defines the shared default list of allowed image widths.
 */
package uk.co.zalbezo.multiplatform.composable.schema.constants

/**
 * Values are in ascending order.
 */
val DEFAULT_ALLOWED_IMAGE_WIDTHS = listOf(600, 1024, 1536, 2048)

/*
 * Copies the gallery schema's tracking fields one-to-one into an ImageViewedTrackTemplate.
 * GalleryComponent uses the template for its default image-viewed tracking and for the full-screen
 * viewer intent.
 */
@file:JvmName("GalleryComponentKt")

package uk.co.zalbezo.composable.components.galleryComponent

import uk.co.zalbezo.design.compose.views.gallery.imageViewedTracking.ImageViewedTrackTemplate
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Each call builds a new template, and no values are transformed.
 */
fun Schema12.Component.Gallery.getImageViewedTrackingTemplate() =
    ImageViewedTrackTemplate(
        imageIdTrackValue = imageIdTrackValue,
        galleryPositionTrackValue = galleryPositionTrackValue,
        galleryStateTrackValue = galleryStateTrackValue,
        imageViewedTimestampTrackValue = imageViewedTimestampTrackValue,
        imageViewTrackingTemplate = imageViewTrackingTemplate,
        componentViewedContext = componentViewedContext,
    )

/*
 * Builds a tab label by appending " tab" to a tag.
 */
@file:JvmName("GalleryTagsKt")

package uk.co.zalbezo.design.compose.views.gallery.components

internal fun GalleryTags.tabTag(): String = "$tag tab"

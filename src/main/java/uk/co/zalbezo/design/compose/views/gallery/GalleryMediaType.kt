/*
 * Lists the three kinds of media a gallery entry can be.
 */
package uk.co.zalbezo.design.compose.views.gallery

enum class GalleryMediaType {

    IMAGE,
    VIDEO,
    SPIN360,
}

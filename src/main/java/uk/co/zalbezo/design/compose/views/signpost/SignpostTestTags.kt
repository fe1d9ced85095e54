/*
 * Holds the test tag strings ATSignpost sets, so UI tests can find its parts.
 */
package uk.co.zalbezo.design.compose.views.signpost

object SignpostTestTags {
    const val root: String = "signpost-root"
    const val image: String = "signpost-image"
    const val title: String = "signpost-title"
    const val subtitle: String = "signpost-subtitle"
}

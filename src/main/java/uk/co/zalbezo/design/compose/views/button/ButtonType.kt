/*
 * Lists three button kinds: Primary, Secondary and Badge.
 */
package uk.co.zalbezo.design.compose.views.button

enum class ButtonType {
    Primary, Secondary, Badge
}

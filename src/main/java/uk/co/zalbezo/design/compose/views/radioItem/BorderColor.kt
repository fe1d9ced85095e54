/*
 * Names four border colour states, without holding any colour values.
 */
package uk.co.zalbezo.design.compose.views.radioItem

enum class BorderColor {
    ERROR,
    ENABLED,
    DISABLED,
    SELECTED,
}

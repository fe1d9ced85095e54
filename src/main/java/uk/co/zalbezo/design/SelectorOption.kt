package uk.co.zalbezo.design

/**
 * A type used to define the options a [SelectorWidget] can display.
 */
public data class SelectorOption(
    val text: String,
    val helpText: String?,
    val helpHasHTML: Boolean = false
)

package uk.co.zalbezo.androidconsumersearch.sell.model

/**
 * An error message shown on the lookup screen along with an optional button that performs an action
 *
 */
class LookupError(
    val errorMessage: String,
    val ctaTitle: String?,
    val cta: (() -> Unit)?
)

/*
 * Redirect target passed into the van hand-off URL; module-internal.
 */
package uk.co.zalbezo.androidconsumersearch.ui.sell

internal const val VAN_REDIRECT = "find-van"

package uk.co.zalbezo.composable.configurations

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * These are additional configurations needed in order to allow integration between the Composable
 * library and additional pieces from the host app.
 */
interface ComponentShims {
    fun handleSignpostAction(signpost: Schema12.Component.Signpost)
}

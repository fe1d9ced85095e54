/*
 * Replaces the debug config's stub header keys with the comma-separated "stubs" value from the
 * uri.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.preferences.DebugConfig
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ParamBundle

class SetStubHeadersAction(
    val uri: String,
    val debugConfig: DebugConfig = KoinJavaComponent.get(DebugConfig::class.java)
) : ComposableAction() {

    override fun execute() {
        val bundle = ParamBundle.fromUri(uri)
        // A missing "stubs" value gives an empty list, so the keys are just cleared; "a,b" gives
        // two keys.
        val stubHeaders: List<String> = bundle.first("stubs")?.split(",") ?: emptyList()

        debugConfig.stubHeaderKeys.apply {
            clear()
            addAll(stubHeaders)
        }
    }
}

/*
 * Decodes a URL-encoded title from the action string and opens the create-action screen with that
 * title, started from the supplied fragment activity.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import androidx.fragment.app.FragmentActivity
import java.net.URLDecoder
import uk.co.zalbezo.androidconsumersearch.ui.components.createaction.CreateActionActivity
import uk.co.zalbezo.composable.domain.ComposableAction

class CreateAction(
    private val uri: String,
    private val context: FragmentActivity
) : ComposableAction() {

    override fun execute() {
        context.apply {
            // For example, "New%20alert" decodes to "New alert". A plus sign becomes a space, and
            // a malformed percent escape makes decode throw.
            val title = URLDecoder.decode(uri, Charsets.UTF_8.name())
            val intent = CreateActionActivity.createIntent(this, title)
            this.startActivity(intent)
        }
    }
}

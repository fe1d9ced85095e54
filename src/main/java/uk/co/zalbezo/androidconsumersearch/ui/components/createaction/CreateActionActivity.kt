/*
 * Shows a blank full-screen activity while a CreateActionPresenter runs the action URI passed in
 * the launching intent, then closes. onCreate reads the URI extra, builds the presenter with
 * injected services and starts it once. The hasExecuted flag is saved in the instance state, so a
 * recreated activity finishes instead of sending the request again. Without a URI it shows a toast
 * and finishes. The presenter reports back through CreateActionView to close the screen or show an
 * error.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.createaction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.comscore.util.log.Logger
import org.koin.java.KoinJavaComponent.get
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.androidconsumersearch.ui.components.services.LifecycleAwareEventBusCwsService
import uk.co.zalbezo.composable.uri.ComposableRequestFactory

class CreateActionActivity : BaseActivity(), CreateActionView {

    private var hasExecuted = false

    override fun dismissScreen() = finish()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This plain view fills the screen and is clickable and focusable, so touches land on it
        // while the request runs.
        setContentView(
            View(this).apply {
                isClickable = true
                isFocusableInTouchMode = true
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        )

        val composableActionUri = intent.extras?.getString(KEY_URI)
        // The flag is false on a first launch, where there is no saved state. It is true after the
        // presenter has already been started by an earlier instance.
        hasExecuted = savedInstanceState?.getBoolean(HAS_EXECUTED) ?: false

        when {
            hasExecuted -> dismissScreen()
            composableActionUri != null -> {
                val presenter = createPresenter(composableActionUri)
                presenter.start()
                // start only launches the request asynchronously, so the flag marks the request as
                // sent, not finished.
                hasExecuted = true
            }

            else -> {
                Logger.d("Activity opened without uri")
                showError("There was an error loading the screen, please try again later")
                dismissScreen()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(HAS_EXECUTED, hasExecuted)
    }

    private fun createPresenter(uri: String): CreateActionPresenter {
        return CreateActionPresenter(
            uri = uri,
            createActionView = this,
            cwsService = LifecycleAwareEventBusCwsService.injected(this, true),
            requestFactory = get(ComposableRequestFactory::class.java),
            eventBus = get(EventBus::class.java)
        )
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {

        const val KEY_URI = "intent_uri_key"
        private const val HAS_EXECUTED = "has_executed"

        @Suppress("FunctionNaming")
        fun createIntent(context: Context, composableActionUri: String) =
            Intent(context, CreateActionActivity::class.java)
                .apply {
                    // onCreate reads the URI back under this same key.
                    putExtra(KEY_URI, composableActionUri)
                }
    }
}

/*
 * Shows the toggles held by FeatureToggleViewModel as a Compose list and sends each switch change
 * back to it. The list redraws whenever the view model's state flow emits a fresh snapshot. Other
 * screens open it through launch.
 */
package uk.co.zalbezo.androidconsumersearch.developer.featuretoggle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import org.koin.androidx.viewmodel.ext.android.viewModel
import uk.co.zalbezo.androidconsumersearch.developer.Toggle
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.design.compose.theme.ATAppTheme

/**
 * Developer screen listing the app's feature toggles, each with a switch.
 */
class FeatureToggleActivity : BaseActivity() {

    /**
     * Koin supplies the view model bound to this activity, so it survives configuration changes.
     */
    private val viewModel: FeatureToggleViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureActionBar()
        supportActionBar?.title = "Feature Toggles"
        setContent {
            ATAppTheme {
                // collectAsState recomposes on each emission, so a change saved through
                // onToggleChanged redraws the list with the re-read values.
                val toggles by viewModel.toggles.collectAsState()
                LazyColumn {
                    // Each entry is a toggle paired with its current value, split by
                    // destructuring; key(toggle.key) ties each row's composition to its toggle
                    // rather than to its position.
                    items(toggles) { (toggle, enabled) ->
                        key(toggle.key) {
                            Toggle(
                                title = toggle.displayName,
                                subtitle = toggle.key,
                                checked = enabled,
                                onChange = { viewModel.onToggleChanged(toggle, it) },
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow closes this screen instead of navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, FeatureToggleActivity::class.java))
        }
    }
}

/*
 * Lays out the debug menu's Compose content by calling rendering helpers on the owning
 * DebugMenuActivity in a fixed top-to-bottom order, and keeps every click action in the companion
 * object. Most actions build an open-page URL through the activity and pass it to the activity's
 * actionExecutor. The others launch activities directly, clear the activity's composableStorage,
 * or start a DebugServer resolved from Koin. Two two-factor rows appear only while their AB test
 * is enabled.
 */
package uk.co.zalbezo.androidconsumersearch.developer

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import org.koin.android.ext.android.get
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.abtesting.ActiveABTest
import uk.co.zalbezo.androidconsumersearch.developer.composable.DeveloperDataSourceProvider
import uk.co.zalbezo.androidconsumersearch.developer.featuretoggle.FeatureToggleActivity
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSetUpActivity
import uk.co.zalbezo.androidconsumersearch.feature.leasing.presentation.ui.LeasingSampleActivity
import uk.co.zalbezo.design.compose.views.button.ATButton
import uk.co.zalbezo.design.compose.views.button.ButtonType
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownItemSelectorState
import uk.co.zalbezo.multiplatform.debug.DebugServer

class DebugMenuContentLambda(
    private val activity: DebugMenuActivity,
    private val flag: Boolean,
    private val context: Context
) {

    @Composable
    fun renderMenu() {
        Column {
            activity.renderTitle(title = "Settings")

            // Built without remember, so each composition creates a new state seeded with whatever
            // environment the activity reports as selected at that moment.
            val environmentDropdownState =
                DropdownItemSelectorState(
                    dropDownOptions = activity.dropdownItems,
                    selectedItem = activity.findSelectedEnvironmentItem(),
                    placeHolder = "Choose an environment",
                    title = "Environment"
                )

            // Environment changes go to the activity's own listener, so this class holds no
            // selection state itself.
            activity.renderDropdown(
                identifier = "environment dropdown",
                onItemChange = activity.environmentOnChangeListener,
                state = environmentDropdownState
            )

            activity.renderDivider()

            activity.OpenComposableDeepLink()
            activity.renderDivider()

            activity.renderAdvertPanel()

            activity.renderDivider()

            activity.renderActionItem(
                title = "Test Allocator",
                onClick = { openAbTestAllocator(activity) }
            )

            activity.renderDivider()

            activity.renderActionItem(
                title = "Feature Toggles",
                onClick = { openFeatureToggles(context) }
            )

            activity.renderDivider()

            // Checked on every composition; when the test is disabled both two-factor rows are
            // left out entirely, and the layout below moves up.
            if (activity.abTestManager.isTestEnabled(ActiveABTest.TWO_FACTOR_AUTHENTICATION_PHASE_TWO)) {
                activity.renderActionItem(
                    title = "Two-factor skippable sign up screen (2fa Phase 2)",
                    onClick = { openTwoFactorSkippableSignUp(activity) }
                )
                activity.renderActionItem(
                    title = "Two-factor sign up screen (2fa Phase 2)",
                    onClick = { openTwoFactorSignUp(activity) }
                )
            }

            activity.renderTitle(title = "Composable")
            activity.renderActionItem(title = "Local Test Json",
                onClick = { openLocalTestData(activity) })
            activity.renderDivider()
            activity.renderActionItem(title = "Postman Endpoint",
                onClick = { openPostman(activity) })
            activity.renderDivider()
            activity.renderActionItem(
                title = "Composable Sample Index",
                onClick = { openComposableSampleIndex(activity) }
            )

            Spacer(Modifier.height(16.dp))

            activity.renderActionItem(title = "Composable Testing",
                onClick = { openComposableTesting(activity) })

            Spacer(Modifier.height(16.dp))

            // Clears everything in the activity's composableStorage at once, with no confirmation
            // step.
            activity.renderButton("Clear Stores") { clearStores(activity) }

            Spacer(Modifier.height(16.dp))

            activity.renderButton("Start debug server") { startDebugServer(activity) }

            Spacer(Modifier.height(dimensionResource(id = R.dimen.standard_padding)))
            activity.renderDivider()
            activity.renderTitle(title = "Leasing Samples")

            // The range is inclusive, so eight buttons are drawn with indices 0 to 7, and each
            // index is captured by its own click lambda.
            for (index in 0..7) {
                Spacer(Modifier.height(dimensionResource(id = R.dimen.standard_margin)))
                ATButton(
                    modifier = Modifier.fillMaxWidth(),
                    title = "Leasing cell sample $index",
                    enabled = true,
                    horizontalPadding = dimensionResource(id = R.dimen.standard_padding),
                    type = ButtonType.Secondary,
                    clickAction = { openLeasingSample(activity, index) }
                )
            }
            Spacer(Modifier.height(dimensionResource(id = R.dimen.standard_margin)))
        }
    }

    companion object {
        /**
         * Companion functions take the activity as a parameter, so they depend only on the
         * activity's public members and not on this instance's fields.
         */
        fun openAbTestAllocator(activity: DebugMenuActivity) {
            activity.actionExecutor.executeUri(
                activity.buildOpenPageUrl(
                    "ab-test-allocator",
                    "ABTest Allocator"
                )
            )
        }

        fun openFeatureToggles(context: Context) {
            FeatureToggleActivity.launch(context = context)
        }

        fun openComposableTesting(activity: DebugMenuActivity) {
            activity.actionExecutor.executeUri(
                activity.buildOpenPageUrl(
                    path = "testing",
                    title = "Composable Testing"
                )
            )
        }

        fun clearStores(activity: DebugMenuActivity) {
            activity.composableStorage.clear()
        }

        fun startDebugServer(activity: DebugMenuActivity) {
            // Looks up DebugServer through the activity's Koin scope on every click, then starts
            // it.
            activity.get<DebugServer>().start()
        }

        fun openLeasingSample(activity: DebugMenuActivity, id: Int) {
            // The index is sent as an Int extra under the key "id"; for example, the fourth button
            // sends 3.
            activity.startActivity(Intent(activity, LeasingSampleActivity::class.java).apply {
                putExtra("id", id)
            })
        }

        fun openTwoFactorSkippableSignUp(activity: DebugMenuActivity) {
            // Uses the application context, not the activity itself, with the skippable flag set
            // to true and no composable data.
            TwoFactorSetUpActivity.launch(
                context = activity.applicationContext,
                is2faSkippable = true,
                composableData = null
            )
        }

        fun openTwoFactorSignUp(activity: DebugMenuActivity) {
            // The same launch as the skippable variant, except that is2faSkippable is false.
            TwoFactorSetUpActivity.launch(
                context = activity.applicationContext,
                is2faSkippable = false,
                composableData = null
            )
        }

        /**
         * Loads test_screen_data.json through the activity; if that returns null, the early return
         * skips both the registration and the navigation, so nothing opens.
         */
        fun openLocalTestData(activity: DebugMenuActivity) {
            DeveloperDataSourceProvider.setResponseForUri(
                activity.localDevComponentsPath,
                activity.loadComposablePage("test_screen_data.json") ?: return
            )
            // Runs only after the response has been registered for localDevComponentsPath, so the
            // page opened at that same path can find it.
            activity.actionExecutor.executeUri(
                activity.buildOpenPageUrl(
                    activity.localDevComponentsPath,
                    "Local Data"
                )
            )
        }

        /**
         * Opens the page at the relative path composable/postman under the title Postman.
         */
        fun openPostman(activity: DebugMenuActivity) {
            activity.actionExecutor.executeUri(
                activity.buildOpenPageUrl(
                    "composable/postman",
                    "Postman"
                )
            )
        }
        /**
         * Uses the bare composable path, which sits above the postman path opened by the function
         * before this one.
         */
        fun openComposableSampleIndex(activity: DebugMenuActivity) {
            activity.actionExecutor.executeUri(
                activity.buildOpenPageUrl(
                    "composable",
                    "Composable Sample Screen"
                )
            )
        }
    }
}

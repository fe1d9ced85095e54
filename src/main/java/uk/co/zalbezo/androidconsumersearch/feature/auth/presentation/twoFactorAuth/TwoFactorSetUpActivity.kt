/*
 * Hosts the two-factor set-up flow as a Compose navigation graph that starts on the set-up intro
 * screen. Intent extras written by launch decide whether the intro offers skipping, and carry an
 * optional data string that is posted on the event bus when the flow ends. The user moves from the
 * intro to the phone-number screen, then to the sign-in screen on a set-up journey; success hands
 * the result to the view model and shows the completion screen, while an error shows the error
 * screen. Skipping from the intro and continuing from completion both end through
 * sendComposableResult, which finishes the activity.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSetUpResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSignInFailureReason
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSignInResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSetUpNavRoutes.AddYourPhoneNumberScreen
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSetUpNavRoutes.SignInScreen
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSetUpNavRoutes.TwoFactorAuthenticationSetUpScreen
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSetUpNavRoutes.TwoFactorErrorScreen
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSetUpNavRoutes.TwoFactorSetUpCompleteScreen
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.design.compose.theme.ATAppTheme

class TwoFactorSetUpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        // A missing extra defaults to true, so a caller that omits it gets a skippable intro;
        // launch always writes both extras.
        val is2faSkippable = intent.getBooleanExtra("twoFactorSkippable", true)
        val composableData = intent.getStringExtra("data")

        // Lazy Koin injection: the view model is resolved only when the set-up result lambda first
        // touches it.
        val viewModel by KoinJavaComponent.inject<TwoFactorSetUpActivityViewModel>(TwoFactorSetUpActivityViewModel::class.java)

        setContent {
            val navController = rememberNavController()
            ATAppTheme {
                Surface {
                    // The start route is fixed to the intro screen and twoFactorAction to NONE;
                    // sign-in is always marked skippable here, and only the intro's skip option
                    // follows the intent extra.
                    OnSetUpNavHost(
                        navController = navController,
                        onSignInComplete = { twoFactorSignInResult ->
                            "TwoFactorSignInResultKey" to twoFactorSignInResult
                        },
                        onSetUpComplete = { twoFactorSetUpResult ->
                            viewModel.handleTwoFactorSetUpResult(twoFactorSetUpResult)
                        },
                        consumerSearchApplication = KoinJavaComponent.get(ConsumerSearchApplication::class.java),
                        twoFactorAction = TwoFactorAction.NONE,
                        data = composableData,
                        startDestination = TwoFactorAuthenticationSetUpScreen,
                        isSignInSkippable = true,
                        isSkippable = is2faSkippable
                    )
                }
            }
        }
    }

    /**
     * startDestination must be one of the routes registered in buildNavGraph, or NavHost cannot
     * resolve its start destination.
     */
    @Composable
    fun OnSetUpNavHost(
        navController: NavHostController,
        startDestination: TwoFactorSetUpNavRoutes,
        onSetUpComplete: (TwoFactorSetUpResult) -> Unit,
        onSignInComplete: (TwoFactorSignInResult) -> Unit,
        consumerSearchApplication: ConsumerSearchApplication,
        isSkippable: Boolean,
        isSignInSkippable: Boolean,
        twoFactorAction: TwoFactorAction,
        data: String?
    ) {
        NavHost(
            navController,
            startDestination = startDestination.route
        ) {
            buildNavGraph(
                isSkippable = isSkippable,
                navController = navController,
                data = data,
                application = consumerSearchApplication,
                isSignInSkippable = isSignInSkippable,
                twoFactorAction = twoFactorAction,
                onSignInComplete = onSignInComplete,
                onSetUpComplete = onSetUpComplete
            )
        }
    }

    /**
     * Registers all five destinations; callbacks and flags are captured when the graph is built,
     * so every screen sees the values passed to OnSetUpNavHost.
     */
    private fun NavGraphBuilder.buildNavGraph(
        navController: NavHostController,
        data: String?,
        isSkippable: Boolean,
        application: ConsumerSearchApplication,
        isSignInSkippable: Boolean,
        twoFactorAction: TwoFactorAction,
        onSetUpComplete: (TwoFactorSetUpResult) -> Unit,
        onSignInComplete: (TwoFactorSignInResult) -> Unit
    ) {
        composable(TwoFactorAuthenticationSetUpScreen.route) {
            // The cast depends on this graph being composed inside TwoFactorSetUpActivity; any
            // other context throws ClassCastException.
            val context = LocalContext.current as TwoFactorSetUpActivity

            TwoFactorSetUpScreenView(
                onSetUpTwoFactorAuthentication = {
                    navController.navigate(AddYourPhoneNumberScreen.route)
                },
                onSkipForNow = {
                    sendComposableResult(data, context)
                },
                showSkipForNow = isSkippable
            )
        }

        composable(AddYourPhoneNumberScreen.route) {
            // Email and token are read from application preferences when the send-code action
            // fires, not when the graph is built, and are passed on with the SetUp journey type.
            AddYourPhoneNumberScreenView(
                onSendCodeAction = {
                    val emailAddress = application.applicationPreferences.userEmailAddress
                    val authToken = application.applicationPreferences.userToken

                    navController.navigate(
                        SignInScreen.getNavRoute(
                            TwoFactorSignInScreenInfo(
                                emailAddress,
                                authToken,
                                null,
                                isSignInSkippable,
                                twoFactorAction,
                                TwoFactorJourneyType.SetUp
                            )
                        )
                    )
                }
            )
        }

        // Registered with SignInScreen.getNavArgs, so the arguments that getNavRoute placed in the
        // route on the phone-number screen can be read here.
        composable(SignInScreen.route, SignInScreen.getNavArgs()) {
            // On set-up success the result is passed on first (the activity hands it to the view
            // model, which signs the user in), then the completion screen is pushed. Every set-up
            // error navigates with AccountLocked as the reason and the SetUp journey, carrying the
            // title and message supplied by the sign-in screen.
            TwoFactorSignInScreen(
                onSignInComplete = {
                    onSignInComplete(it)
                },
                onTwoFactorSetUpComplete = {
                    onSetUpComplete(it)
                    navController.navigate(TwoFactorSetUpCompleteScreen.route)
                },
                onTwoFactorSetUpError = { title, message ->
                    navController.navigate(
                        TwoFactorErrorScreen.getNavRoute(
                            TwoFactorSignInErrorScreenInfo(
                                reason = TwoFactorSignInFailureReason.AccountLocked,
                                message = message,
                                errorPageTitle = title,
                                twoFactorJourneyType = TwoFactorJourneyType.SetUp
                            )
                        )
                    )
                }
            )
        }

        composable(TwoFactorErrorScreen.route, TwoFactorErrorScreen.getNavArgs()) {
            // Error screen content is delegated to SetUpActivityErrorLambda.instance, which
            // receives the composable scope and the back-stack entry.
            SetUpActivityErrorLambda.instance.errorScreenContent(this, it)
        }

        composable(TwoFactorSetUpCompleteScreen.route) {
            // Same activity cast as on the intro screen; continuing ends the flow exactly as
            // skipping does.
            val context = LocalContext.current as TwoFactorSetUpActivity

            TwoFactorSetUpCompleteView(
                onContinue = {
                    sendComposableResult(data, context)
                }
            )
        }
    }

    /**
     * Non-null data is posted as a COMPOSABLE_ACTION system event under COMPOSABLE_DATA before
     * finishing; null data just finishes. The passed activity is finished either way, so callers
     * must pass the hosting instance.
     */
    fun sendComposableResult(data: String?, context: TwoFactorSetUpActivity) {
        data?.let {
            eventBus.activateSystemEvent(
                SystemEvent.COMPOSABLE_ACTION,
                EventBus.createEventParam(
                    EventKey.COMPOSABLE_DATA,
                    it
                )
            )
        }
        context.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item closes the whole activity instead of popping the Compose back stack;
        // other items go to the base class.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context; the extra keys must
         * match those read in onCreate.
         */
        fun launch(context: Context, is2faSkippable: Boolean, composableData: String?) {
            context.startActivity(
                Intent(context, TwoFactorSetUpActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("twoFactorSkippable", is2faSkippable)
                    putExtra("data", composableData)
                }
            )
        }
    }
}

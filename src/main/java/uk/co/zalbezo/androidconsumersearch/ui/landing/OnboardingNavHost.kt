/*
 * Runs onboarding as a navigation graph of four string routes, with a view model deciding where to
 * go next. Screen callbacks go to the view model, which exposes a state flow;
 * ObserveNavigationState collects it and turns each Navigation state into a navigate call, then
 * reports it consumed. The remembered controller is shared by the graph, the observer and the back
 * handler. An OnboardingFinished state calls onFinish instead.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.StateFlow
import uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.carousel.Carousel
import uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.comscore.ComScore
import uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications.Notifications

@Composable
fun OnboardingNavHost(
    viewModel: OnboardingRootViewModel,
    onFinish: () -> Unit,
) {
    // Remembered so the same controller survives recomposition and all three users act on one back
    // stack.
    val navController = rememberNavController()

    // When this is false no graph is composed, but the observer below still runs and can still
    // call onFinish.
    if (viewModel.showOnboardingScreens()) {
        OnboardingNavGraph(
            navController = navController,
            onGetStarted = viewModel::onGetStarted,
            onParentViewSignIn = viewModel::onSignInFromCarousel,
            onPermissionRequestFinished = viewModel::onNotificationsPermissionRequestFinished,
            onMoreInfo = viewModel::onMoreInfo,
            onAcceptComScore = viewModel::finishOnboarding,
        )
    }

    ObserveNavigationState(
        navController = navController,
        uiState = viewModel.state,
        onNavigationConsumed = viewModel::onNavigationConsumed,
        onFinish = onFinish,
    )

    // On any other route this handler does nothing itself.
    BackHandler {
        // Back from the privacy settings screen ends the onboarding
        if (navController.currentDestination?.route == "PrivacySettings") {
            viewModel.finishOnboarding()
        }
    }
}

@Composable
private fun OnboardingNavGraph(
    navController: NavHostController,
    onGetStarted: () -> Unit,
    onParentViewSignIn: () -> Unit,
    onPermissionRequestFinished: () -> Unit,
    onMoreInfo: () -> Unit,
    onAcceptComScore: () -> Unit,
) {
    // Route strings here must equal the destination names sent by the view model, or navigate in
    // the observer has no match.
    NavHost(
        navController = navController,
        startDestination = "Carousel",
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
        builder = {
            composable(route = "Carousel") {
                Carousel(onGetStarted = onGetStarted, onParentViewSignIn = onParentViewSignIn)
            }
            composable(route = "Notifications") {
                Notifications(onPermissionRequestFinished = onPermissionRequestFinished)
            }
            composable(route = "ComScore") {
                ComScore(onAccept = onAcceptComScore, onMoreInfo = onMoreInfo)
            }
            composable(route = "PrivacySettings") {
                // No screen callback leads here; this route is reached only through a Navigation
                // state.
                PrivacySettingsBackHandler()
            }
        },
    )
}

@Composable
fun ObserveNavigationState(
    navController: NavHostController,
    uiState: StateFlow<OnboardingRootViewModel.UIState>,
    onNavigationConsumed: () -> Unit,
    onFinish: () -> Unit,
) {
    // Side effects run in effects keyed on the state, so a recomposition that still sees the same
    // state does not run them again.
    when (val state = uiState.collectAsState().value) {
        // Keyed on the state object, so onFinish runs once per new state rather than on each
        // recomposition.
        OnboardingRootViewModel.UIState.OnboardingFinished -> LaunchedEffect(state) { onFinish() }

        is OnboardingRootViewModel.UIState.Navigation -> LaunchedEffect(state) {
            // A destination whose name is "ComScore" pushes the "ComScore" route.
            navController.navigate(state.destination.name)
            // Runs only after navigate returns, so a navigate that throws leaves the state
            // unconsumed.
            onNavigationConsumed()
        }

        else -> Unit
    }
}

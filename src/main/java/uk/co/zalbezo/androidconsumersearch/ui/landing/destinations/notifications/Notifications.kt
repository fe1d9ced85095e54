/*
 * Shows the onboarding step that asks the user to allow notifications and reports the outcome
 * through a completion callback. Tapping "notify me" asks NotificationPermissionsHelper whether
 * the system permission dialog should be shown. If so, it launches the POST_NOTIFICATIONS request,
 * and the system result comes back through the launcher callback. Otherwise the step finishes
 * without recording a grant or denial. Tapping "not now" finishes the step as a denial without
 * asking the system. Every path ends in completePermissionRequest, which tracks the decision when
 * one is known and then invokes onPermissionRequestFinished.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.FragmentActivity
import org.koin.java.KoinJavaComponent.get
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.landing.OnboardingBody
import uk.co.zalbezo.androidconsumersearch.ui.landing.OnboardingButtons
import uk.co.zalbezo.androidconsumersearch.ui.landing.OnboardingContainer
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationPermissionsHelper

@TargetApi(Build.VERSION_CODES.TIRAMISU)
@Composable
fun Notifications(onPermissionRequestFinished: () -> Unit) {
    val context = LocalContext.current
    // remember keeps the Koin lookup from running again on each recomposition, so the same view
    // model is used for the life of this composition.
    val viewModel = remember { get<NotificationsViewModel>(NotificationsViewModel::class.java) }
    viewModel.trackNavigateToNotifications()

    val csaApplication: ConsumerSearchApplication =
        remember { get(ConsumerSearchApplication::class.java) }
    // The launcher must be registered during composition, before any click can call launch. Its
    // callback receives the user's choice from the system dialog.
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            userDidGrantNotificationPermission(isGranted, viewModel, onPermissionRequestFinished)
        }

    // The first lambda is the "notify me" action and the second is the "not now" action.
    // NotificationsOnboarding passes them to OnboardingButtons in that order, alongside the
    // notify_me and not_now labels.
    NotificationsOnboarding(
        {
            checkNotificationPermissionAndRequest(
                csaApplication,
                onPermissionRequestFinished,
                requestPermissionLauncher,
                viewModel,
                context
            )
        },
        { userDidDenyNotificationPermission(viewModel, onPermissionRequestFinished) }
    )
}

@Composable
fun NotificationsOnboarding(
    requestNotificationsPermissionAction: () -> Unit,
    permissionsNotGrantedAction: () -> Unit
) {
    OnboardingContainer(
        { NotificationsHeaderLambda() },
        { NotificationsText() },
        {
            OnboardingButtons(
                R.string.notify_me,
                R.string.not_now,
                requestNotificationsPermissionAction,
                permissionsNotGrantedAction
            )
        }
    )
}

@Composable
fun NotificationsText() {
    OnboardingBody {
        Text(
            text = stringResource(R.string.notify_message),
            style =
            MaterialTheme.typography.bodyLarge
                .copy(
                    textAlign = TextAlign.Center
                )
        )

        // The permission point is start-aligned and semi-bold, while the message above it is
        // centred.
        Text(
            text = stringResource(R.string.notify_permission_point),
            style =
            MaterialTheme.typography.bodyLarge
                .copy(
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.SemiBold
                )
        )
    }
}

/**
 * Forwards the system dialog's result so that both a grant and a denial are tracked before the
 * step finishes.
 */
private fun userDidGrantNotificationPermission(
    isGranted: Boolean,
    viewModel: NotificationsViewModel,
    onPermissionRequestFinished: () -> Unit
) {
    completePermissionRequest(onPermissionRequestFinished, viewModel, isGranted)
}

private fun checkNotificationPermissionAndRequest(
    csaApplication: ConsumerSearchApplication,
    onPermissionRequestFinished: () -> Unit,
    requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    viewModel: NotificationsViewModel,
    context: Context
) =
    if (NotificationPermissionsHelper(context as? FragmentActivity, csaApplication)
            .shouldShowNotificationPermissionDialog()
    ) {
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        // No isGranted is passed here, so nothing is tracked and the step simply finishes.
        completePermissionRequest(onPermissionRequestFinished, viewModel)
    }

/**
 * "Not now" is tracked as false even though the system was never asked.
 */
private fun userDidDenyNotificationPermission(
    viewModel: NotificationsViewModel,
    onPermissionRequestFinished: () -> Unit
) {
    completePermissionRequest(onPermissionRequestFinished, viewModel, false)
}

// The result is only tracked when a grant/deny decision is known.
fun completePermissionRequest(
    onPermissionRequestFinished: () -> Unit,
    viewModel: NotificationsViewModel,
    isGranted: Boolean? = null
) {
    isGranted?.let { viewModel.trackNotificationPermissionRequest(it) }
    // The callback runs on every path, after any tracking, so the caller can move on whether the
    // result was granted, denied or unknown.
    onPermissionRequestFinished.invoke()
}

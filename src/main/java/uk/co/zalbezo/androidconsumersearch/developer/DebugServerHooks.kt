/*
 * Implements the debug server's hooks by turning remote commands into app actions: switching
 * network environment, emitting EventBus system events for tab navigation and composable URLs,
 * opening ComposableActivity with a supplied page, and signing in or out. Collaborators are
 * resolved lazily through Koin on first use. Work that touches the UI is moved onto `dispatcher`
 * (Main by default) or posted to the main looper, so the hooks can be called from a background
 * thread.
 */
package uk.co.zalbezo.androidconsumersearch.developer

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent.inject

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.AuthenticationRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorAction
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider
import uk.co.zalbezo.androidconsumersearch.service.network.NetworkConfig
import uk.co.zalbezo.androidconsumersearch.ui.ATToast
import uk.co.zalbezo.androidconsumersearch.ui.authentication.LogoutHandler
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableActivity
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.debug.DebugServer.Tab
import uk.co.zalbezo.multiplatform.debug.ServerHooks

import android.net.Uri

// Hooks through which the debug server changes the state of the app.
class DebugServerHooks(
    private val atToast: ATToast = ATToast(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val environmentConfigProvider: EnvironmentConfigProvider = EnvironmentConfigProvider,
) : ServerHooks {
    /**
     * Each `by inject` delegate resolves its dependency from Koin on first access, so Koin must be
     * started before any hook uses it.
     */
    private val authenticationRepository: AuthenticationRepository by inject(AuthenticationRepository::class.java)
    private val consumerSearchApplication: ConsumerSearchApplication by inject(ConsumerSearchApplication::class.java)
    private val eventBus: EventBus by inject(EventBus::class.java)
    private val signInUseCase: SignInUseCase by inject(SignInUseCase::class.java)
    private val logoutHandler: LogoutHandler by inject(LogoutHandler::class.java)
    private val signOutAndRestart: SignOutAndRestart by inject(SignOutAndRestart::class.java)

    /**
     * Reads the saved network config's name, which the setter below changes.
     */
    override var environment: String
        get() = EnvironmentConfigProvider.networkConfig.name
        set(value) {
            // Matching ignores case, so "PreProd" selects PREPROD. An unknown value leaves the
            // saved config unchanged, but the app is still signed out and restarted.
            when (value.lowercase()) {
                "prod" -> EnvironmentConfigProvider.saveNetworkConfig(NetworkConfig.PROD)
                "preprod" -> EnvironmentConfigProvider.saveNetworkConfig(NetworkConfig.PREPROD)
                "local" -> EnvironmentConfigProvider.saveNetworkConfig(NetworkConfig.LOCAL)
                "automation" -> EnvironmentConfigProvider.saveNetworkConfig(NetworkConfig.AUTOMATION)
            }
            // The restart ends the process with exit(0), so nothing runs after it; the environment
            // is saved first so the new process starts with it.
            CoroutineScope(dispatcher).launch {
                signOutAndRestart.signOutAndRestart()
            }
        }

    override fun navigateToTab(tab: Tab) {
        // The exhaustive `when` makes each debug-server tab map to exactly one SystemEvent.
        val systemEvent = when (tab) {
            Tab.Account -> SystemEvent.OPEN_ACCOUNT_PAGE
            Tab.Home -> SystemEvent.OPEN_HOME_SCREEN
            Tab.Saved -> SystemEvent.OPEN_SAVED_PAGE
            Tab.Search -> SystemEvent.OPEN_SEARCH_FORM
            Tab.Sell -> SystemEvent.OPEN_SELL_PAGE
        }
        eventBus.activateSystemEvent(systemEvent)
    }

    override fun openComposablePage(url: String) {
        CoroutineScope(dispatcher).launch {
            // The raw string is parsed into a Uri and sent under EventKey.URL with the
            // URI_SANITISED event on the dispatcher's thread.
            val params = EventBus.createEventParam(EventKey.URL, Uri.parse(url))
            eventBus.activateSystemEvent(SystemEvent.URI_SANITISED, params)
        }
    }

    override fun renderComposable(page: Schema12.ComposablePage) {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        consumerSearchApplication.startActivity(
            ComposableActivity.createIntent(
                consumerSearchApplication,
                ComposableRequestDescriptor(""),
                withPage = page,
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    /**
     * The network sign-in runs in the caller's context. Only the follow-up work switches to
     * `dispatcher`: the sign-in use case on success, or a long toast on failure.
     */
    override suspend fun signIn(username: String, password: String) {
        authenticationRepository.signIn(Email(username), password)
            .onSuccess { profile ->
                withContext(dispatcher) {
                    signInUseCase.execute(profile, username, password, false, TwoFactorAction.NONE)
                }
            }.onFailure {
                // The failure is logged before the user sees the toast.
                LogFactory.e("", it)
                withContext(dispatcher) {
                    atToast.showToast(consumerSearchApplication, "Login failed", Toast.LENGTH_LONG)
                }
            }
    }

    /**
     * Posting to the main looper lets this return at once from any thread, while the logout itself
     * runs later on the main thread.
     */
    override fun signOut() {
        val looper = Handler(Looper.getMainLooper())
        looper.post { logout() }
    }

    private fun logout() {
        // `fromDialog = true`, whereas SignOutAndRestart passes false because it shows its own
        // toast and restarts the app.
        logoutHandler.logout(consumerSearchApplication, fromDialog = true)
    }
}

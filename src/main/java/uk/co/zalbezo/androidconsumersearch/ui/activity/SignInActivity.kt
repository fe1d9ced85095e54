package uk.co.zalbezo.androidconsumersearch.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationContext
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.extensions.getSerializableForKey
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSignInResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.SignInActivityViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.SignInActivityViewModel.Navigation
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.onetap.SignInOneTapInterstitialFragment
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorAction
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorJourneyType
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSignInErrorFragment
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSignInFragment
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSignInScreenInfo
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.signin.PostSignInHandler
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * Hosts the sign-in screens (one-tap, e-mail, register, forgotten password, two-factor) full
 * screen. The launch extras are the event parameters SignInActivityContract put in; the activity
 * ends with [PostSignInHandler.SIGN_IN_COMPLETE] once a sign-in has gone through, and is cancelled
 * otherwise.
 */
class SignInActivity : BaseActivity() {

    // Built from the launch extras on first use; a missing journey counts as UNKNOWN and a missing
    // two-factor action as NONE.
    private val viewModel: SignInActivityViewModel by viewModel {
        val extras = intent.extras ?: Bundle()
        parametersOf(
            extras.getSerializableForKey<RegistrationContext>(EventKey.REGISTRATION_CONTEXT.name) ?: RegistrationJourney.UNKNOWN,
            extras.getBoolean(EventKey.IS_SIGN_IN_SOFT_CHALLENGE.name, false),
            extras.getSerializableForKey<TwoFactorAction>(EventKey.TWO_FACTOR_ACTION.name) ?: TwoFactorAction.NONE,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onViewCreated()

        supportFragmentManager.setFragmentResultListener(SignInResult.SIGN_IN_REQUEST_KEY, this) { _, bundle ->
            bundle.getSerializableForKey<SignInResult>(SignInResult.SIGN_IN_RESULT_KEY)?.let(viewModel::handleSignInResult)
        }
        supportFragmentManager.setFragmentResultListener("TwoFactorSignInRequestKey", this) { _, bundle ->
            bundle.getSerializableForKey<TwoFactorSignInResult>("TwoFactorSignInResultKey")
                ?.let(viewModel::handleTwoFactorSignInResult)
        }

        // The first screen is only added on a fresh start; after recreation the fragment manager
        // restores the screens itself.
        val restored = savedInstanceState != null
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    val navigation = state.navigation
                    if (navigation != Navigation.None) {
                        if (!(restored && navigation == Navigation.OneTapInterstitial)) navigate(navigation)
                        viewModel.onNavigationConsumed()
                    }
                }
            }
        }
    }

    private fun navigate(navigation: Navigation) {
        when (navigation) {
            Navigation.None -> Unit
            Navigation.OneTapInterstitial ->
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, SignInOneTapInterstitialFragment())
                    .commit()
            Navigation.FinishSignIn -> finishWith(PostSignInHandler.SIGN_IN_COMPLETE)
            is Navigation.TwoFactorSignIn -> FragmentHelper.launchFragmentFullScreen(
                supportFragmentManager,
                TwoFactorSignInFragment.create(
                    TwoFactorSignInScreenInfo(
                        navigation.userName,
                        navigation.userToken.orEmpty(),
                        navigation.password,
                        navigation.saveToCloud,
                        navigation.twoFactorAction,
                        TwoFactorJourneyType.SignIn,
                    ),
                ),
            )
            is Navigation.TwoFactorSignInError -> FragmentHelper.launchFragmentFullScreen(
                supportFragmentManager,
                TwoFactorSignInErrorFragment.create(navigation.info),
            )
        }
    }

    /**
     * Called by the layout-based sign-in screens once a sign-in response has been handled: only a
     * response with neither a network error nor a refusal completes the sign-in.
     */
    fun completeSignIn(eventParams: Map<EventKey, Any?>?, isRegistering: Boolean, signInType: SignInType?) {
        val params = eventParams ?: return
        val failed = listOf(EventKey.NETWORK_ERROR, EventKey.NETWORK_FORBIDDEN).any { params[it] != null }
        if (!failed) finishWith(PostSignInHandler.SIGN_IN_COMPLETE)
    }

    /**
     * True while the fragment is added and is the screen on top of this activity.
     */
    fun isActive(fragment: Fragment): Boolean =
        fragment.isAdded && supportFragmentManager.findFragmentById(android.R.id.content) === fragment

    private fun finishWith(resultCode: Int) {
        setResult(resultCode)
        finish()
    }
}

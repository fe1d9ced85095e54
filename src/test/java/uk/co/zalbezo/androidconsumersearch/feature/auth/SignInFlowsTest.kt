package uk.co.zalbezo.androidconsumersearch.feature.auth

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import cws.CwsStubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.AuthenticationRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSignInResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.error.TwoFactorSignInException
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.SignInActivityViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.ForgotPasswordViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.signin.SignInViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorAction
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.design.UICopy

/** Sign-in, registration, forgotten password and two-factor against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInFlowsTest {

    private lateinit var server: CwsStubServer
    private lateinit var app: ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        app = RuntimeEnvironment.getApplication() as ConsumerSearchApplication
        app.applicationPreferences.saveAccessToken("test-access-token")
    }

    @After
    fun tearDown() {
        LauncherActivityArgumentParser.cwsRoot = ""
        server.stop()
    }

    private inline fun <reified T : Any> koin(vararg params: Any): T =
        KoinJavaComponent.get(T::class.java, null) { parametersOf(*params) }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive there. */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun <T> call(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        waitFor { result.isCompleted }
        return runBlocking { result.await() }
    }

    private fun signInViewModel(email: String, password: String): SignInViewModel =
        koin<SignInViewModel>().apply {
            updateEmail(Email(email))
            updatePassword(password)
            signIn()
        }

    @Test
    fun signingInWithEmailAndPasswordSignsTheUserIn() {
        val viewModel = signInViewModel("driver@example.com", "Passw0rd!")
        waitFor { viewModel.state.value.signInStatus is SignInViewModel.SignInStatus.SignedIn }
        val result = (viewModel.state.value.signInStatus as SignInViewModel.SignInStatus.SignedIn).result

        val host = koin<SignInActivityViewModel>(RegistrationJourney.GLOBAL_NAV, false, TwoFactorAction.NONE)
        host.handleSignInResult(result)

        assertEquals(SignInActivityViewModel.Navigation.FinishSignIn, host.viewState.value.navigation)
        assertTrue(app.applicationPreferences.isUserLoggedIn)
        assertEquals("driver@example.com", app.applicationPreferences.userEmailAddress)
    }

    @Test
    fun aWrongPasswordShowsTheBackendsMessage() {
        val viewModel = signInViewModel("driver@example.com", "wrong-password")
        waitFor { viewModel.state.value.dialog is SignInViewModel.DialogShowingState.Error }
        val message = viewModel.state.value.dialog.message as UICopy.CopyString
        assertEquals("Your email address or password is incorrect.", message.value)
        assertFalse(app.applicationPreferences.isUserLoggedIn)
    }

    @Test
    fun anEmptyFieldIsRefusedBeforeSending() {
        val viewModel = signInViewModel("driver@example.com", "")
        val state = viewModel.state.value
        assertFalse(state.loading)
        assertTrue(state.isConfirmed)
        assertEquals(null, state.emailErrorStringId)
        assertTrue(state.passwordErrorStringId != null)
    }

    @Test
    fun registeringCreatesAnAccountThatCanSignIn() {
        val repository = koin<AuthenticationRepository>()
        val registered = call { repository.register(Email("new.driver@example.com"), "N3wPassw0rd!", RegistrationJourney.GLOBAL_NAV, false) }
        assertTrue(registered.isSuccess)
        val profile = call { repository.signIn(Email("new.driver@example.com"), "N3wPassw0rd!") }
        assertTrue(profile.isSuccess)
        val again = call { repository.register(Email("new.driver@example.com"), "N3wPassw0rd!", RegistrationJourney.GLOBAL_NAV, false) }
        assertTrue(again.isFailure)
    }

    @Test
    fun forgottenPasswordSendsTheResetEmail() {
        val viewModel = koin<ForgotPasswordViewModel>()
        viewModel.onUpdateEmail(Email("driver@example.com"))
        viewModel.onResetPassword()
        waitFor { viewModel.state.value.dialog is ForgotPasswordViewModel.DialogShowingState.Success }
        assertEquals(1, server.passwordResets().size)
    }

    @Test
    fun twoFactorSignInAcceptsTheRightCodeOnly() {
        val repository = koin<AuthenticationRepository>()
        val token = call { repository.signIn(Email("driver@example.com"), "Passw0rd!") }.getOrThrow().userToken!!
        assertTrue(call { repository.setUpTwoFactorWithNumber("07700900123", token) }.isSuccess)
        assertTrue(call { repository.requestTwoFactorSignInCode(token) }.isSuccess)

        val wrong = call { repository.signInWithTwoFactorCode("driver@example.com", "000000", token) }
        assertEquals("That code is incorrect. Please try again.", (wrong.exceptionOrNull() as TwoFactorSignInException).data?.message)

        val right = call { repository.signInWithTwoFactorCode("driver@example.com", "123456", token) }.getOrThrow()
        val host = koin<SignInActivityViewModel>(RegistrationJourney.GLOBAL_NAV, false, TwoFactorAction.NONE)
        host.handleSignInResult(SignInResult(right, "driver@example.com", null, false))
        host.handleTwoFactorSignInResult(TwoFactorSignInResult.Success(right))
        assertEquals(SignInActivityViewModel.Navigation.FinishSignIn, host.viewState.value.navigation)
        assertTrue(app.applicationPreferences.isUserLoggedIn)
    }
}

package uk.co.zalbezo.androidconsumersearch.feature.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.android.material.bottomnavigation.BottomNavigationView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.UserDetails
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SignInEventInterceptor
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SignInActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivityController
import uk.co.zalbezo.androidconsumersearch.ui.authentication.AuthenticationFragment
import uk.co.zalbezo.androidconsumersearch.ui.authentication.ConfirmDetailsFragment
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType
import java.time.Duration
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * Sign-in as the app asks for it: a signed-out tap on "Manage alerts" (or compare on an advert) opens
 * the sign-in screen, and the action goes on once it takes a right password (or a new account, or a
 * right two-factor code); the account page's own sign-in link; a forgotten password sent from the
 * sign-in screen; confirming details after a social sign-in hides the sign-in spinner. Then the rules a sign-in rests on.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFlowsTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    @OptIn(KoinInternalApi::class)
    fun setUp() {
        // Koin's Compose scope is looked up once per process, which here would keep an earlier test's closed Koin
        // for the two-factor screen; each test has its own Koin, so the scope is looked up on every read instead.
        CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }.set(LocalKoinScope,
            Class.forName("androidx.compose.runtime.ComputedValueHolder").getConstructor(Function1::class.java)
                .newInstance({ _: Any? -> GlobalContext.get().scopeRegistry.rootScope }))
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        app.applicationPreferences.saveAccessToken("test-access-token")
    }

    @After
    fun tearDown() {
        // Play services keeps its service bindings process-wide: a bind whose answer is still queued
        // on the main looper when a test ends stays pending, and the next sign-in screen waits on it.
        repeat(25) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        LauncherActivityArgumentParser.cwsRoot = ""
        server.stop()
    }

    @Test
    fun manageAlertsAsksASignedOutUserToSignInAndOpensOnceSignedIn() {
        val main = openAccountTab()
        tapShown(main.get().findViewById(R.id.account_manage_alerts_button))

        onSignInScreen(main) { signIn ->
            signInWithPassword(signIn, "driver@example.com")
        }

        assertTrue(app.applicationPreferences.isUserLoggedIn)
        // The alerts page opened, the stand-in's signed-in version of it, headed by the user's address.
        val texts = waitForTexts(main.get(), "driver@example.com")
        assertTrue("screen texts: $texts", texts.containsAll(listOf("Manage alerts", "driver@example.com")))
    }

    @Test
    fun compareOnAnAdvertAsksForSignInAndComparesOnceSignedIn() {
        startMainActivityController(server).pause()
        val advert = Robolectric.buildActivity(FullPageAdvertActivity::class.java,
            Intent(app, FullPageAdvertActivity::class.java).putExtra("AdvertId", "202401150000001")).setup()
        waitFor { advert.get().navigationConfiguration?.title != null }
        while (shadowOf(app).nextStartedActivity != null) { /* drop what the start opened */ }
        waitFor { advert.get().optionsMenu?.findItem(R.id.compare_action_bar_button)?.isVisible == true }
        shadowOf(advert.get()).clickMenuItem(R.id.compare_action_bar_button)

        onSignInScreen(advert) { signIn ->
            signInWithPassword(signIn, "driver@example.com")
            // The garage sync that a sign-in starts ends before the user is back on the advert.
            waitFor { signIn.isFinishing && !app.isGarageSyncing }
        }

        // Signed in, compare goes on: with nothing saved yet there is nothing to compare with.
        waitFor { ShadowToast.getTextOfLatestToast() == "You have not saved any vehicles yet - save a few vehicles to compare" }
    }

    @Test
    fun theAccountPagesSignInLinkSignsTheUserIn() {
        val main = openAccountTab()
        tapText(main.get(), "Sign in")

        onSignInScreen(main) { signIn ->
            signInWithPassword(signIn, "driver@example.com")
        }

        assertTrue(app.applicationPreferences.isUserLoggedIn)
        val texts = waitForTexts(main.get(), "Hello, Sam")
        assertTrue("account texts: $texts", texts.containsAll(listOf("Hello, Sam", "driver@example.com")))
    }

    @Test
    @Config(qualifiers = "h1600dp") // the sign-up link, near the form's foot, in view
    fun registeringFromTheSignInScreenCreatesTheAccountAndGoesOn() {
        val main = openAccountTab()
        tapShown(main.get().findViewById(R.id.account_manage_alerts_button))

        onSignInScreen(main) { signIn ->
            press(signIn, "sign_in.buttons.sign_up")
            type(signIn, "register.text_fields.email", "new.driver@example.com")
            type(signIn, "register.text_fields.password", "N3wPassw0rd!")
            tap(signIn, "register.buttons.sign_up")
        }

        assertEquals("new.driver@example.com", app.applicationPreferences.userEmailAddress)
        val texts = waitForTexts(main.get(), "new.driver@example.com")
        assertTrue("screen texts: $texts", texts.containsAll(listOf("Manage alerts", "new.driver@example.com")))
    }

    @Test
    fun twoFactorSignInTakesTheRightCodeOnly() {
        val main = openAccountTab()
        tapShown(main.get().findViewById(R.id.account_manage_alerts_button))

        onSignInScreen(main) { signIn ->
            signInWithPassword(signIn, "secure@example.com")
            type(signIn, "input-field", "000000")
            tap(signIn, "continue-button")
            waitFor { composeTexts(signIn).contains("That code is incorrect. Please try again.") }
            assertFalse(app.applicationPreferences.isUserLoggedIn)
            type(signIn, "input-field", "123456")
            tap(signIn, "continue-button")
        }

        assertEquals("secure@example.com", app.applicationPreferences.userEmailAddress)
        val texts = waitForTexts(main.get(), "secure@example.com")
        assertTrue("screen texts: $texts", texts.containsAll(listOf("Manage alerts", "secure@example.com")))
    }

    @Test
    fun aForgottenPasswordIsSentFromTheSignInScreen() {
        val main = openAccountTab()
        tapShown(main.get().findViewById(R.id.account_manage_alerts_button))

        onSignInScreen(main, finishes = false) { signIn ->
            tap(signIn, "sign_in.buttons.forgot_password")
            type(signIn, "forgot_password.text_fields.email", "driver@example.com")
            tap(signIn, "forgot_password.buttons.forgot_password")
            waitFor { server.passwordResets().isNotEmpty() }
        }

        assertEquals(1, server.passwordResets().size)
        assertFalse(app.applicationPreferences.isUserLoggedIn)
    }

    @Test
    fun aWrongPasswordShowsTheBackendsMessage() {
        val main = openAccountTab()
        tapShown(main.get().findViewById(R.id.account_manage_alerts_button))

        onSignInScreen(main, finishes = false) { signIn ->
            signInWithPassword(signIn, "driver@example.com", "wrong-password")
            val shown = ArrayList<String>()
            waitFor { ShadowDialog.getLatestDialog()?.let { collectTexts(it.window!!.decorView, shown) }; "Your email address or password is incorrect." in shown }
        }
        assertFalse(app.applicationPreferences.isUserLoggedIn)
    }

    @Test
    fun anEmptyFieldIsRefusedBeforeSending() {
        val main = openAccountTab()
        tapShown(main.get().findViewById(R.id.account_manage_alerts_button))

        onSignInScreen(main, finishes = false) { signIn ->
            type(signIn, "sign_in.text_fields.email", "driver@example.com")
            tap(signIn, "sign_in.buttons.sign_in")
            waitFor { composeTexts(signIn).contains("Please enter a valid password") }
        }
        assertEquals(0, server.signIns().size)
    }

    @Test
    @Config(qualifiers = "h1600dp") // the switch-account link, near the form's foot, in view
    fun theSwitchAccountPromptGoesAwayWhenTheAppReturnsAfterItsProcessWasKilled() {
        val intent = Intent(app, SignInActivity::class.java).putExtra(EventKey.IS_SIGN_IN_SOFT_CHALLENGE.name, true)
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, intent).setup()
        press(signIn.get(), "sign_in.buttons.switch_account")
        assertNotNull(signIn.get().supportFragmentManager.findFragmentByTag("switch-account-dialog"))
        // The process dies in the background: only the saved state is left, no view model.
        val saved = Bundle()
        signIn.pause().saveInstanceState(saved).stop().destroy()

        val back = Robolectric.buildActivity(SignInActivity::class.java, intent).setup(saved)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(back.get().supportFragmentManager.findFragmentByTag("switch-account-dialog"))
    }

    /** A completed sign-in whose details carry no two-factor action goes on with the kept event, as one without details does. */
    @Test
    fun aSignInWithoutATwoFactorActionGoesOnWithTheKeptEvent() {
        app.applicationPreferences.saveURSDatabaseId("100200300")
        app.applicationPreferences.saveUserToken("ut-100200300")
        val fired = ArrayList<SystemEvent>()
        app.eventBus.registerEventListener(object : SystemEventListener {
            override fun getEventsToListenFor() = listOf(SystemEvent.OPEN_MANAGE_ALERTS_COMPOSABLE, SystemEvent.LAUNCH_SET_UP_2FA_ACTIVITY)
            override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) { fired.add(event) }
        })
        SignInEventInterceptor.SignInCompletedListener(SystemEvent.OPEN_MANAGE_ALERTS_COMPOSABLE, HashMap(), app.eventBus)
            .onEvent(SystemEvent.SIGN_IN_COMPLETED, mapOf(EventKey.FROM_SIGN_IN to true))
        assertEquals(listOf(SystemEvent.OPEN_MANAGE_ALERTS_COMPOSABLE), fired)
    }

    @Test
    fun confirmingDetailsAfterASocialSignInHidesTheSignInSpinner() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setContentView(R.layout.activity_sign_in)
        val spinner = host.findViewById<View>(R.id.activitySignInLoadingSpinner)
        assertTrue(spinner.isShown)
        val signIn = AuthenticationFragment().apply { signInType = SignInType.GOOGLE; userDetails = UserDetails() }
        host.supportFragmentManager.beginTransaction().add(signIn, null).commitNow()

        signIn.openConfirmDetails()
        waitFor { host.supportFragmentManager.fragments.any { it is ConfirmDetailsFragment && it.isResumed } }
        assertEquals(View.GONE, spinner.visibility)
    }

    /** Types the stand-in user's address and a password (the right one unless given) into the sign-in screen and sends them. */
    private fun signInWithPassword(signIn: Activity, email: String, password: String = "Passw0rd!") {
        type(signIn, "sign_in.text_fields.email", email)
        type(signIn, "sign_in.text_fields.password", password)
        tap(signIn, "sign_in.buttons.sign_in")
    }

    /** The program started from the launcher as a returning, signed-out user, on the account tab. */
    private fun openAccountTab(): ActivityController<MainActivity> {
        val main = startMainActivityController(server)
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_account
        waitForTexts(main.get(), "Value your car")
        while (shadowOf(app).nextStartedActivity != null) { /* drop what the start opened */ }
        return main
    }

    /**
     * The sign-in screen the app has just started over [main], run as the system runs it: main
     * pauses, [steps] use the screen, and once it closes its result goes back to main, which resumes.
     * Without [finishes] the screen stays open.
     */
    private fun onSignInScreen(main: ActivityController<out Activity>, finishes: Boolean = true, steps: (Activity) -> Unit) {
        val request = shadowOf(app).nextStartedActivity ?: throw AssertionError("nothing was started")
        assertEquals(SignInActivity::class.java.name, request.component?.className)
        main.pause()
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, request).setup()
        steps(signIn.get())
        if (finishes) {
            waitFor { signIn.get().isFinishing }
            signIn.pause()
            shadowOf(main.get()).receiveResult(request, shadowOf(signIn.get()).resultCode, shadowOf(signIn.get()).resultIntent)
            main.resume()
            signIn.stop().destroy()
        }
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive there. */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun type(activity: Activity, tag: String, text: String) {
        node(activity, tag, SemanticsActions.SetText).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(activity: Activity, tag: String) {
        node(activity, tag, SemanticsActions.OnClick).config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A tap on the tagged text's middle, for text that takes touches but has no click action. */
    private fun press(activity: Activity, tag: String) {
        var root: ViewRootForTest? = null
        var tagged: SemanticsNode? = null
        waitFor {
            root = composeRoots(activity.window.decorView).firstOrNull { candidate ->
                tagged = find(candidate.semanticsOwner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
                tagged != null
            }
            root != null
        }
        val centre = tagged!!.boundsInRoot.center
        check(centre.y < root!!.view.height) { "$tag at $centre is below the ${root!!.view.height}px screen" }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root!!.view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, centre.x, centre.y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tapText(activity: Activity, text: String) {
        var found: SemanticsNode? = null
        waitFor {
            found = composeRoots(activity.window.decorView).firstNotNullOfOrNull { root ->
                find(root.semanticsOwner.unmergedRootSemanticsNode) { it.config.contains(SemanticsActions.OnClick) && text in texts(it) }
            }
            found != null
        }
        found!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun composeTexts(activity: Activity): List<String> =
        composeRoots(activity.window.decorView).flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }

    /** The node tagged [tag] on the activity's screens, or the first inside it, that can take [action]. */
    private fun node(activity: Activity, tag: String, action: Any): SemanticsNode {
        var found: SemanticsNode? = null
        waitFor {
            found = composeRoots(activity.window.decorView).firstNotNullOfOrNull { root ->
                find(root.semanticsOwner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
                    ?.let { tagged -> find(tagged) { node -> node.config.any { it.key == action } } }
            }
            found != null
        }
        return found!!
    }

    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitForTexts(activity: Activity, text: String): List<String> {
        val texts = ArrayList<String>()
        for (i in 0 until 300) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            texts.clear()
            collectTexts(activity.window.decorView, texts)
            if (texts.contains(text)) break
        }
        return texts
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view is TextView && view.isShown) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}

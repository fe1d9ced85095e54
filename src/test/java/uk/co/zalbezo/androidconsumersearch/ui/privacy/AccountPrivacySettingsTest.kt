/*
 * Starts the main screen against a per-test stub server with an access token saved, then goes
 * through the account tab to privacy settings and taps the consent switch. Consent is read from
 * the Koin-provided OnboardingPreferences before and after, so the test rests on the stored value
 * starting as NO_CONSENT and a single tap turning it to HAS_CONSENT.
 */
package uk.co.zalbezo.androidconsumersearch.ui.privacy

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ConsentOption
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingPreferences
import java.time.Duration
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/** The account tab's privacy settings: the consent switch stores the user's choice. */
@RunWith(RobolectricTestRunner::class)
class AccountPrivacySettingsTest {

    private lateinit var server: CwsStubServer

    @Before
    fun startBackend() {
        server = CwsStubServer.start(0)
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    @Test
    fun consentIsGivenFromTheAccountPagesPrivacySettings() {
        KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).saveAccessToken("returning-install-token")
        val main = startMainActivity(server)
        val prefs = KoinJavaComponent.get<OnboardingPreferences>(OnboardingPreferences::class.java)
        // Checking the starting value shows that the later HAS_CONSENT comes from the tap and not
        // from earlier state.
        assertEquals(ConsentOption.NO_CONSENT, prefs.consentPermission)

        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_account
        tapShown(waitForView(main, R.id.account_privacy_settings))
        // The id names a container; the tap goes to the first CompoundButton inside it, flipping
        // the switch once.
        tapShown(switchIn(waitForView(main, R.id.privacyAllowConsentToggle))!!)
        // Runs work posted by the switch's listener before the preference is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ConsentOption.HAS_CONSENT, prefs.consentPermission)
    }

    /**
     * Returns the view itself when it is a CompoundButton, otherwise the first one among its
     * descendants in depth-first order, or null.
     */
    private fun switchIn(view: View): CompoundButton? {
        if (view is CompoundButton) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) switchIn(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Up to 100 tries, each with a 20 ms real sleep and 20 ms of looper time; the error names the
     * id's resource entry.
     */
    private fun waitForView(activity: Activity, id: Int): View {
        for (i in 0 until 100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            activity.findViewById<View>(id)?.let { return it }
        }
        throw AssertionError("view ${activity.resources.getResourceEntryName(id)} never showed")
    }
}

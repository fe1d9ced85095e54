/*
 * Checks how HttpConnectionManager deals with the backend's answers, run against a CwsStubServer
 * with a bare Application. setUp wires its own preferences, sign-in repository and connection over
 * a SharedPreferences file of its own, so state can be set directly, such as writing LastAuthTime.
 * The tests cover the reuse window of the stored access token, an expired session that clears both
 * tokens, and HTTP 404 and 400 turned into typed exceptions that leave the session in place.
 */
package uk.co.zalbezo.androidconsumersearch.manager

import android.app.Application
import android.app.backup.BackupManager
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.zalbezo.androidconsumersearch.domain.exception.BadRequestException
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsUnauthorisedResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.ResourceMissingException
import uk.co.zalbezo.androidconsumersearch.domain.user.SignInRepository
import uk.co.zalbezo.androidconsumersearch.http.LiveZalbezoHttpClient
import uk.co.zalbezo.androidconsumersearch.persistence.AndroidTraderPreferences
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.preferences.UserData
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder

/**
 * How the app's CWS connection treats the backend's answers: the access token's lifetime, an
 * expired session, and the HTTP errors callers branch on. Runs against the CWS stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CwsConnectionErrorPathsTest {

    private lateinit var server: CwsStubServer
    private lateinit var traderPreferences: AndroidTraderPreferences
    private lateinit var signInRepository: SignInRepository
    private lateinit var appPreferences: AppPreferences
    private lateinit var connection: HttpConnectionManager

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        val context = RuntimeEnvironment.getApplication()
        // Mode 0 is MODE_PRIVATE; the file is private to these tests, so nothing written by the
        // app's own preferences reaches them.
        traderPreferences = AndroidTraderPreferences(context.getSharedPreferences("cws-test", 0), BackupManager(context))
        signInRepository = SignInRepository(traderPreferences)
        appPreferences = AppPreferences(traderPreferences, signInRepository, UserData())
        // Every part is built here by hand instead of taken from the app, since the Application in
        // use is the plain platform one.
        connection = HttpConnectionManager(LiveZalbezoHttpClient(), "1.0", appPreferences)
    }

    @After
    fun tearDown() {
        LauncherActivityArgumentParser.cwsRoot = ""
        server.stop()
    }

    @Test
    fun accessTokenIsKeptForADayThenNoLongerUsed() {
        appPreferences.saveAccessToken("at-stored")
        // 23 h ago is 82,800,000 ms, inside the 24-hour window, so the stored token comes back
        // unchanged.
        traderPreferences.saveLong("LastAuthTime", System.currentTimeMillis() - 23 * 60 * 60 * 1000L)
        assertEquals("at-stored", connection.getAccessToken())

        // Past 24 hours a new token must be fetched; the client credentials are hidden here, so
        // the fetch fails rather than the stale token being sent.
        traderPreferences.saveLong("LastAuthTime", System.currentTimeMillis() - 25 * 60 * 60 * 1000L)
        try {
            connection.getAccessToken()
            fail("a token older than 24 hours must not be used")
        } catch (expected: CwsErrorResponseException) {
        }
    }

    @Test
    fun expiredSessionDropsTheTokenAndSignsTheUserOut() {
        appPreferences.saveAccessToken("at-stored")
        // A saved user token is enough for isUserLoggedIn to be true.
        signInRepository.saveUserToken("no-such-session")
        assertTrue(appPreferences.isUserLoggedIn)

        try {
            // The server answers this unknown session as unauthorised, and the connection throws
            // instead of returning the response.
            connection.executeJsonGet(UrlBuilder.getUserProfileUrl("no-such-session"), emptySet())
            fail("an ATResponseStatus of 1000 must not come back as a response")
        } catch (expected: CwsUnauthorisedResponseException) {
        }

        // The failure clears the access token and signs the user out as well as throwing.
        assertTrue(appPreferences.accessToken.isNullOrEmpty())
        assertFalse(appPreferences.isUserLoggedIn)
    }

    @Test
    fun httpErrorsBecomeTheExceptionsCallersHandle() {
        appPreferences.saveAccessToken("at-stored")
        try {
            // A path for an advert that does not exist gets a 404, which becomes
            // ResourceMissingException.
            connection.executeJsonGet("sss/searchone/advert/no-such-advert", emptySet())
            fail("404 expected")
        } catch (expected: ResourceMissingException) {
        }
        try {
            // An empty JSON body gets a 400, which becomes BadRequestException.
            connection.executeJsonPost(UrlBuilder.getEmailDealerUrl(), "{}", emptySet())
            fail("400 expected")
        } catch (expected: BadRequestException) {
            // The exception carries the network response, so callers can read the status code.
            assertEquals(400, expected.networkResponse.statusCode)
        }
        // A client error keeps the session: the token stays for the next call.
        assertEquals("at-stored", appPreferences.accessToken)
    }
}

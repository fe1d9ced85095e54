package uk.co.zalbezo.androidconsumersearch.ui.activity

import android.content.Intent
import android.os.Looper
import cws.CwsStubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Starts the program as a returning user does: the launcher intent with the stand-in's address and onboarding already
 * seen; returns the MainActivity that LauncherActivity opened. The caller seeds the access token (and any user) first.
 */
fun startMainActivity(server: CwsStubServer): MainActivity = startMainActivityController(server).get()

/** As startMainActivity, with the controller that pauses MainActivity under a screen it opens and resumes it after. */
fun startMainActivityController(server: CwsStubServer): ActivityController<MainActivity> {
    val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), LauncherActivity::class.java)
        .putExtra("uk.co.zalbezo.cws-proxy-endpoint", server.root())
        .putExtra("uk.co.zalbezo.skip-onboarding", true)
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
}

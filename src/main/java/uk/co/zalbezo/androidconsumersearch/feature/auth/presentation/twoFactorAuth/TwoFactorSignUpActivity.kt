/*
 * Runs a two-factor sign-up flow in one activity whose screens are Compose destinations in a
 * single navigation graph. onCreate hides the action bar, wraps the graph in the app theme and
 * starts it at the intro screen. From there, navigate pushes phone entry and then code entry,
 * while skipping or the up button closes the activity.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.design.compose.theme.ATAppTheme

class TwoFactorSignUpActivity : BaseActivity() {

    @Composable
    fun OnSignUpNavHost(
        navController: NavHostController,
        startDestination: TwoFactorSignUpNavRoutes
    ) {
        NavHost(
            navController = navController,
            startDestination = startDestination.name
        ) {
            composable("TwoFactorAuthenticationSignUpScreen") {
                // Assumes the composition's context is this activity; any other context would make
                // the cast fail.
                val activity = LocalContext.current as TwoFactorSignUpActivity

                TwoFactorSignUpScreenView(
                    onSetUpTwoFactorAuthentication = { navController.navigate("AddYourPhoneNumberScreen") },
                    onSkipForNow = remember(activity) { { activity.finish() } }
                )
            }

            composable("AddYourPhoneNumberScreen") {
                SignUpAddYourPhoneNumberScreenView(
                    onSendCodeAction = { navController.navigate("TypeInYourCodeScreen") }
                )
            }

            composable("TypeInYourCodeScreen") {
                // The last step gets no callbacks, so nothing here navigates onward or finishes
                // the activity.
                TwoFactorSignUpTypeInYourCodeView()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        setContent {
            // Created inside setContent so the back stack survives recompositions of this content.
            val navController = rememberNavController()
            ATAppTheme {
                Surface {
                    OnSignUpNavHost(navController, TwoFactorSignUpNavRoutes.TwoFactorAuthenticationSignUpScreen)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up button closes the whole flow, the same as skipping.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        fun launch(context: Context) {
            val intent = Intent(context, TwoFactorSignUpActivity::class.java)
            // NEW_TASK lets launch start the activity from a context that is not itself an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

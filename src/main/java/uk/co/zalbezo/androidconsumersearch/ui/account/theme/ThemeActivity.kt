/*
 * Hosts the theme settings flow as a Compose navigation graph with two routes. "Theme" is the
 * start route and shows ThemeScreen, which receives the controller to navigate onward. "Icon"
 * shows the icon picker. Each route's composable records the current screen, which drives the
 * action bar title, and the up button closes the activity.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.theme

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.design.compose.theme.ATAppTheme

internal class ThemeActivity : BaseActivity() {

  @Composable
  fun SetupNav(navController: NavHostController) {
    var currentScreen by remember {
      mutableStateOf(ThemeScreenNavRoute.Theme)
    }

    // updates the provided ActionBar when the screen changes
    supportActionBar?.setTitle(currentScreen.title)
    NavHost(
      navController = navController,
      startDestination = "Theme",
    ) {
      composable("Theme") {
        currentScreen = ThemeScreenNavRoute.Theme
        ThemeScreen(navController)
      }
      composable("Icon") {
        currentScreen = ThemeScreenNavRoute.Icon
        IconSelectionScreen()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    configureActionBar()
    setContent {
      val navController = rememberNavController()
      ATAppTheme {
        SetupNav(navController)
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // finish is called, but the item is still passed to super and its result is returned.
      android.R.id.home -> finish()
    }
    return super.onOptionsItemSelected(item)
  }
}

/*
 * Reads and switches which launcher activity component is enabled, which is how the app's launcher
 * icon is chosen. isComponentEnabled turns the package manager's component state into a boolean.
 * For the default state it falls back to the manifest's declared enabled flag. toggleIconSelection
 * first records the choice for tracking. It then enables the chosen icon's component and disables
 * every other ThemeIcon's component. Callers learn the new state only by querying
 * isComponentEnabled again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.theme

import android.annotation.TargetApi
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.multiplatform.tracking.Tracking

internal class IconSelectionUseCase(
  private val packageManager: PackageManager,
  private val context: Context,
  private val themeTracking: Tracking.Theme,
) {
  @TargetApi(33)
  fun isComponentEnabled(themeIcon: ThemeIcon): Boolean {
    val componentName =
      ComponentName(context, themeIcon.activityPackageName)
    // Any state not matched below, such as disabled-by-user, counts as not selected.
    return when (
      packageManager.getComponentEnabledSetting(componentName)
    ) {
      PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
      PackageManager.COMPONENT_ENABLED_STATE_DISABLED -> false
      PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> {
        // the default state is whatever the manifest declares for the activity
        try {
          // The flag combination includes disabled activities, so a component declared with
          // enabled="false" is still found and its flag read.
          val activity =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
              packageManager.getPackageInfo(
                componentName.packageName,
                PackageManager.PackageInfoFlags.of(
                  (PackageManager.GET_ACTIVITIES or PackageManager.MATCH_DISABLED_COMPONENTS).toLong()
                ),
              )
            } else {
              packageManager.getPackageInfo(
                componentName.packageName,
                PackageManager.GET_ACTIVITIES or PackageManager.MATCH_DISABLED_COMPONENTS,
              )
            }.activities?.find { it.name == componentName.className }
          // Yields false if the package has no activities listed or none has this class name.
          activity?.enabled ?: false
        } catch (nameNotFound: PackageManager.NameNotFoundException) {
          // developer error, activity isn't declared in the manifest
          LogFactory.e("Activity not declared in manifest for $themeIcon", nameNotFound)
          // This return exits isComponentEnabled itself, not just the when branch.
          return false
        }
      }
      else -> false
    }
  }

  /**
   * For example, choosing DARK enables DarkIconActivity and disables LauncherActivity. The chosen
   * icon is enabled before the others are disabled, so all components are never off at the same
   * moment. DONT_KILL_APP keeps the running process alive while the change is applied.
   */
  fun toggleIconSelection(icon: IconItem) {
    trackIconSelected(icon.themeIcon)
    val componentName =
      ComponentName(context, icon.themeIcon.activityPackageName)
    packageManager.setComponentEnabledSetting(
      componentName,
      PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
      PackageManager.DONT_KILL_APP,
    )
    // disabling non chosen icons ensures the launcher icon always matches the set app icon
    ThemeIcon.entries.filter { it != icon.themeIcon }.forEach { theme ->
      packageManager.setComponentEnabledSetting(
        ComponentName(context, theme.activityPackageName),
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP,
      )
    }
  }

  private fun trackIconSelected(themeIcon: ThemeIcon) {
    // Each ThemeIcon entry needs its own tracking branch here.
    when (themeIcon) {
      ThemeIcon.DEFAULT -> themeTracking.defaultIconSelected()
      ThemeIcon.DARK -> themeTracking.darkIconSelected()
    }
  }
}

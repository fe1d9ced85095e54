/*
 * Lists the selectable launcher icons, each tied to the activity component that carries it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.theme

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import uk.co.zalbezo.androidconsumersearch.R

internal enum class ThemeIcon(
  @DrawableRes
  val iconId: Int,
  @StringRes
  val displayTextId: Int,
  @StringRes
  val iconDescriptionId: Int,
  val activityPackageName: String,
) {
  DEFAULT(
    iconId = R.drawable.ic_launcher_default,
    displayTextId = R.string.light,
    iconDescriptionId = R.string.light_description,
    activityPackageName = "uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivity",
  ),
  DARK(
    iconId = R.drawable.ic_launcher_dark,
    displayTextId = R.string.dark,
    iconDescriptionId = R.string.dark_description,
    activityPackageName = "uk.co.zalbezo.androidconsumersearch.ui.activity.DarkIconActivity",
  ),
  ;
}

/*
 * Lets navigation carry TwoFactorSignInScreenInfo. Bundle values are read and written as
 * Serializable, and string values are parsed as JSON with Gson.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import android.os.Build
import android.os.Bundle
import androidx.navigation.NavType
import com.google.gson.Gson

internal class TwoFactorSignInScreenInfoType : NavType<TwoFactorSignInScreenInfo>(false) {
  override fun get(
    bundle: Bundle,
    key: String,
  ): TwoFactorSignInScreenInfo? {
    // On API 33 and later, the typed overload is used. Older versions use the untyped one.
    val serializableVersion =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle.getSerializable(key, TwoFactorSignInScreenInfo::class.java)
      } else {
        bundle.getSerializable(key)
      }

    // Returns null when the key is absent or holds another type, instead of throwing.
    return serializableVersion as? TwoFactorSignInScreenInfo
  }

  override fun parseValue(value: String): TwoFactorSignInScreenInfo = Gson().fromJson(value, TwoFactorSignInScreenInfo::class.java)

  override fun put(
    bundle: Bundle,
    key: String,
    value: TwoFactorSignInScreenInfo,
  ) {
    bundle.putSerializable(key, value)
  }
}

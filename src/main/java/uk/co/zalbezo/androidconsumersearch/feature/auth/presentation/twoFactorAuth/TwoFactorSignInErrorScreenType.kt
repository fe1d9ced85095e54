/*
 * This lets Navigation carry a TwoFactorSignInErrorScreenInfo argument. The value is stored in a
 * Bundle as a Serializable, and a string form of it is parsed as JSON with Gson.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import android.os.Build
import android.os.Bundle
import androidx.navigation.NavType
import com.google.gson.Gson

class TwoFactorSignInErrorScreenType: NavType<TwoFactorSignInErrorScreenInfo>(
    isNullableAllowed = false
) {
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): TwoFactorSignInErrorScreenInfo? {
        // API 33 and later use the class-checked getter. Older versions use the untyped getter,
        // where a safe cast returns null on a type mismatch instead of throwing.
        return if(Build.VERSION.SDK_INT>=33) {
            bundle.getSerializable(key, TwoFactorSignInErrorScreenInfo::class.java)
        }
        else {
           bundle.getSerializable(key) as? TwoFactorSignInErrorScreenInfo
        }
    }

    override fun parseValue(value: String): TwoFactorSignInErrorScreenInfo {
        return Gson().fromJson(value, TwoFactorSignInErrorScreenInfo::class.java)
    }

    override fun put(bundle: Bundle, key: String, value: TwoFactorSignInErrorScreenInfo) {
        bundle.putSerializable(key, value)
    }
}

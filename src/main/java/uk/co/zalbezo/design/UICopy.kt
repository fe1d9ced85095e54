package uk.co.zalbezo.design

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * UICopy represents a generic way to serialize Strings for the UX
 */
public sealed class UICopy {

    /**
     * The Resources overload serves callers outside composition; the composable overload resolves
     * through the current composition.
     */
    public abstract fun asString(resources: Resources): String

    @Composable
    public abstract fun asString(): String

    /**
     * UICopy implementation for serializing an instance of String
     */
    public data class CopyString(val value: String) : UICopy() {
        @Composable
        override fun asString(): String = value
        override fun asString(resources: Resources): String = value
    }

    /**
     * UICopy implementation for serializing a string resource
     * @property resourceId ID of the string resource.
     * @property formatArgs Arguments requires to format.
     */
    public data class CopyResource(
        @StringRes val resourceId: Int,
        val formatArgs: List<Any> = emptyList()
    ) : UICopy() {
        @Composable
        override fun asString(): String {
            // With no arguments the raw resource string is returned and no format pass runs.
            return if (formatArgs.isEmpty()) {
                stringResource(resourceId)
            } else {
                // The list is spread into varargs so each element fills its own format placeholder
                // in order.
                stringResource(resourceId, *formatArgs.toTypedArray())
            }
        }

        override fun asString(resources: Resources): String {
            return if (formatArgs.isEmpty()) {
                resources.getString(resourceId)
            } else {
                resources.getString(resourceId, *formatArgs.toTypedArray())
            }
        }
    }
}

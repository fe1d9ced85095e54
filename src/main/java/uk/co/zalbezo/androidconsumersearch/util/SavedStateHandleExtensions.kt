/*
 * Reads a value that must be present from SavedStateHandle, throwing IllegalStateException when it
 * is missing or null.
 */
package uk.co.zalbezo.androidconsumersearch.util

import androidx.lifecycle.SavedStateHandle

inline fun <reified T> SavedStateHandle.getNotNull(key: String): T = when (val argument = get<T?>(key)) {
    null -> error("Saved state handler should container a value of $key")
    else -> argument
}

/*
 * Bundle accessors that accept a null bundle and are keyed by a StorageKey's name, plus
 * Serializable reads that depend on the OS version. Getters return null or the given default when
 * the bundle is null, and putters do nothing when the bundle or the item is null.
 */
package uk.co.zalbezo.androidconsumersearch.extensions

import android.os.Build
import android.os.Bundle

import java.io.Serializable

fun Bundle?.getInt(storageKey: StorageKey) = this?.getInt(storageKey.name)

/**
 * The default applies only when the bundle is null; a missing key still reads as 0 through
 * Bundle.getInt, and getBoolean and getLong below give false and 0 the same way.
 */
fun Bundle?.getInt(storageKey: StorageKey, defaultValue: Int) = this?.getInt(storageKey.name) ?: defaultValue

fun Bundle?.getBoolean(storageKey: StorageKey, defaultValue: Boolean) = this?.getBoolean(storageKey.name) ?: defaultValue

fun Bundle?.getLong(storageKey: StorageKey, defaultValue: Long) = this?.getLong(storageKey.name) ?: defaultValue

/**
 * From API 33 the typed overload is used; older versions cast instead, which throws if the stored
 * value is not a T.
 */
inline fun <reified T : Serializable> Bundle?.getSerializable(storageKey: StorageKey): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    this?.getSerializable(storageKey.name, T::class.java)
} else {
    @Suppress("DEPRECATION")
    this?.getSerializable(storageKey.name) as T?
}

inline fun <reified T : Serializable> Bundle.getSerializableExtra(key: String): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    this.getSerializable(key, T::class.java)
} else {
    @Suppress("DEPRECATION")
    this.getSerializable(key) as T?
}

inline fun <reified T : Serializable> Bundle.getSerializableForKey(key: String): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    this.getSerializable(key, T::class.java)
} else {
    // On older versions a value of another type gives null here, whereas the casts in the two
    // functions above throw.
    @Suppress("DEPRECATION")
    this.getSerializable(key) as? T
}

fun Bundle?.getString(storageKey: StorageKey) = this?.getString(storageKey.name)

/**
 * "item ?: return" exits early, so a null item leaves any value already stored under that key
 * unchanged.
 */
fun Bundle?.putBoolean(storageKey: StorageKey, item: Boolean?) { this?.putBoolean(storageKey.name, item ?: return) }

fun Bundle?.putInt(storageKey: StorageKey, item: Int?) { this?.putInt(storageKey.name, item ?: return) }

fun Bundle?.putLong(storageKey: StorageKey, item: Long?) { this?.putLong(storageKey.name, item ?: return) }

fun <T : Serializable> Bundle?.putSerializable(storageKey: StorageKey, item: T?) { this?.putSerializable(storageKey.name, item ?: return) }

fun Bundle?.putString(storageKey: StorageKey, item: String?) { this?.putString(storageKey.name, item ?: return) }

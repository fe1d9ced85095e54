package uk.co.zalbezo.androidconsumersearch.persistence

import android.app.backup.BackupManager
import android.content.SharedPreferences
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences

/**
 * The central preferences for the Trader system.
 * Use this instead of [SharedPreferences] anywhere throughout the application.
 *
 * @param preferences a reference to the [SharedPreferences]
 * @param backupManager an instance of the [BackupManager] for automatic backups.
 */
class AndroidTraderPreferences(
    private val preferences: SharedPreferences,
    private val backupManager: BackupManager,
) : TraderPreferences {

    /**
     * Missing keys read as false, and missing longs below read as 0.
     */
    override fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    /**
     * Helper function to notify the [backupManager] that the shared preferences has been changed.
     */
    fun notifyBackupDataChanged() {
        // Every save and remove calls this, so each write requests a backup pass.
        LogFactory.i("Data changed.")
        backupManager.dataChanged()
    }

    override fun getInteger(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    override fun getLong(key: String): Long {
        return getLong(key, 0L)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    override fun getString(key: String): String {
        // A missing key, or a null stored under the key, comes back as an empty string, never
        // null.
        return getString(key, "") ?: ""
    }

    override fun getString(key: String, defValue: String?): String? {
        return preferences.getString(key, defValue)
    }

    override fun remove(key: String) {
        // commit writes synchronously, so the value is on disk before the backup is requested.
        preferences.edit().remove(key).commit()
        notifyBackupDataChanged()
    }

    override fun saveBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).commit()
        notifyBackupDataChanged()
    }

    override fun saveInteger(key: String, value: Int) {
        preferences.edit().putInt(key, value).commit()
        notifyBackupDataChanged()
    }

    override fun saveLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).commit()
        notifyBackupDataChanged()
    }

    /**
     * A null value is passed straight to putString, which SharedPreferences treats as removing the
     * key.
     */
    override fun saveString(key: String, value: String?) {
        preferences.edit().putString(key, value).commit()
        notifyBackupDataChanged()
    }
}

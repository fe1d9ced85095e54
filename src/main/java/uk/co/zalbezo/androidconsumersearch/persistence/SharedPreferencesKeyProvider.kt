/*
 * Gives the key a value is stored under in shared preferences.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

interface SharedPreferencesKeyProvider {
    val storageKey: String
}

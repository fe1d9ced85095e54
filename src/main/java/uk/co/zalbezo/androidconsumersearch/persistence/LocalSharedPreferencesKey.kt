package uk.co.zalbezo.androidconsumersearch.persistence

// Reference for writing and reading the shared preferences

enum class LocalSharedPreferencesKey {
    /**
     * Names are used as preference keys, so renaming an entry orphans its stored value.
     */
    NEW_CAR_CONFIG,
    POLA
}

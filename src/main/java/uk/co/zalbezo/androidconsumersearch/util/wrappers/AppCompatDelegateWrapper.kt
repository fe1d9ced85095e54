/*
 * Passes a night-mode value straight to AppCompatDelegate's static setDefaultNightMode through an
 * instance method.
 */
package uk.co.zalbezo.androidconsumersearch.util.wrappers

import androidx.appcompat.app.AppCompatDelegate

class AppCompatDelegateWrapper {
    fun setDefaultNightMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}

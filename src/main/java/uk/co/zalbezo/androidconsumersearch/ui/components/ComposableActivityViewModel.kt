/*
 * Holds the page-identifier-to-fragment-tag map in a ViewModel so it survives activity recreation.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import androidx.lifecycle.ViewModel

class ComposableActivityViewModel : ViewModel() {

    val fragmentIdentifiers = mutableMapOf<String, String>()

}

/*
 * Keeps the fragment's ComponentScreen in a ViewModel; it stays null until assigned.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import androidx.lifecycle.ViewModel

import uk.co.zalbezo.composable.ComponentScreen

class ComposableFragmentViewModel: ViewModel() {

    var componentScreen: ComponentScreen? = null

}

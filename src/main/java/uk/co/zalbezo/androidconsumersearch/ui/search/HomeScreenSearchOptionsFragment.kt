/*
 * Declares a home screen search options fragment that keeps all SearchOptionsFragment behaviour
 * unchanged.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.ui.search.options.SearchOptionsFragment

@StabilityInferred(parameters = 1)
class HomeScreenSearchOptionsFragment : SearchOptionsFragment()

/*
 * Declares the main search options fragment, which adds nothing to the SearchOptionsFragment
 * behaviour it inherits.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.ui.search.options.SearchOptionsFragment

@StabilityInferred(parameters = 1)
class MainSearchOptionsFragment : SearchOptionsFragment()

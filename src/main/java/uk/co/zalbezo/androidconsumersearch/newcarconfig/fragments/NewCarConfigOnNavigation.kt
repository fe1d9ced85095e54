/*
 * Callbacks for back-stack returns and back navigation in the configurator.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

interface NewCarConfigOnNavigation {
  fun onNavigatingToFragmentFromBackStack()
  fun onNavigatingBack()
}

/*
 * Lets fragments record and look up a fragment tag by page identifier.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

interface ComposablePageIdentifierCache {

    fun registerFragment(pageIdentifier: String, fragmentTag: String)

    fun getFragmentTag(pageIdentifier: String): String?

}

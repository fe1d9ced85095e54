/*
 * Supplies the string key that DiffCallback uses to match list items.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities

interface DiffUtilObject {
    fun identifier(): String
}

/*
 * Contract for storing allocated experiment identifiers, applying local add and remove overrides,
 * and querying them.
 */
package uk.co.zalbezo.multiplatform.abTestAllocator

internal interface ExperimentStore {
    fun setAllocatedTests(tests: String)
    fun modifyOverrides(add: String?, minus: List<String>)
    fun clearOverrides()
    val experiments: List<String>
    fun isTestEnabled(identifier: String): Boolean
}

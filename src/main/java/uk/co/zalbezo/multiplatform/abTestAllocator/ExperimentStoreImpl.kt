/*
 * Persists three sets of identifiers through Storage as sorted, dash-joined strings and combines
 * them on every read, with no in-memory copy. The effective list is the allocated base set plus
 * added overrides minus removed overrides.
 */
package uk.co.zalbezo.multiplatform.abTestAllocator

import uk.co.zalbezo.Storage
import kotlin.reflect.KProperty

/**
 * Local storage class which holds the allocated experiments along with
 * the locally added and removed overrides
 */
internal class ExperimentStoreImpl(storage: Storage) : ExperimentStore {

    var baseExperiments by StoredSetDelegate(storage, "uk.co.zalbezo.multiplatform.experiments")

    var experimentsToRemove by StoredSetDelegate(storage, "uk.co.zalbezo.multiplatform.experiments.remove")

    var experimentsToAdd by StoredSetDelegate(storage, "uk.co.zalbezo.multiplatform.experiments.add")

    /**
     * Removal wins over addition; for example, base {a, b}, add {c} and remove {b} give [a, c].
     */
    override val experiments: List<String> get() = (baseExperiments + experimentsToAdd - experimentsToRemove).toList()

    override fun isTestEnabled(identifier: String): Boolean = identifier in experiments

    override fun setAllocatedTests(tests: String) {
        baseExperiments = tests.split("-").toSet()
    }

    override fun modifyOverrides(add: String?, minus: List<String>) {
        val expAdd = setOfNotNull(add)
        val experimentsToRemove = minus.toSet()
        // Keeps the two override sets disjoint: with add "a" and minus ["a"], "a" ends up only in
        // the remove set.
        experimentsToAdd = experimentsToAdd + expAdd - experimentsToRemove
        this.experimentsToRemove = this.experimentsToRemove - expAdd + experimentsToRemove
    }

    override fun clearOverrides() {
        experimentsToAdd = emptySet()
        experimentsToRemove = emptySet()
    }

    private class StoredSetDelegate(private val storage: Storage,
                                    private val key: String) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>) =
            storage.retrieve(key)?.takeUnless { it.isEmpty() }?.split("-")?.toSet().orEmpty()

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Set<String>) =
            storage.store(key, value.sorted().joinToString("-"))
    }
}

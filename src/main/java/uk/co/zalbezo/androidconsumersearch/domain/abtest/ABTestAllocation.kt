/*
 * Holds a read-only reference to the group names passed in.
 */
package uk.co.zalbezo.androidconsumersearch.domain.abtest

class ABTestAllocation {
    val groups: List<String>

    constructor(groups: List<String>) {
        this.groups = groups
    }
}

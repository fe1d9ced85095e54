/*
 * Builds one row per displayable ActiveABTest, showing its name, whether it is enabled and whether
 * a local override is in force. Toggling the switch forces an override through ABTestManager, and
 * the reset button clears that override and reloads the row. updateSwitch and updateStatus query
 * the manager on each bind or click, so a row reflects the manager's state at that moment rather
 * than a cached value.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.abtesting.ActiveABTest
import uk.co.zalbezo.androidconsumersearch.databinding.ListItemTestAllocatorBinding

class TestAllocatorRecyclerViewAdapter(private val abTestManager: ABTestManager) :
    RecyclerView.Adapter<TestAllocatorViewHolder>() {

    /**
     * Filtered once when the adapter is built, keeping enum declaration order; positions index
     * this list, so later changes to displayable are not picked up.
     */
    val items = ActiveABTest.values().filter {
        it.displayable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestAllocatorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_test_allocator, parent, false)

        return TestAllocatorViewHolder(view)
    }

    override fun onBindViewHolder(holder: TestAllocatorViewHolder, position: Int) {
        val abTest = items[position]

        val binding = holder.binding

        binding.testName.text = abTest.displayName

        updateStatus(binding, abTest.testName)
        binding.testSwitch.setOnCheckedChangeListener(null)
        updateSwitch(binding, abTest.testName)

        // The old listener is detached before isChecked is set on a recycled row; the guard only
        // writes an override when the state really differs.
        binding.testSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != abTestManager.isTestEnabled(abTest.testName)){
                abTestManager.forceTestOverride(abTest.testName, isChecked)
                updateStatus(binding, abTest.testName)
            }
        }

        binding.testReset.setOnClickListener{
            abTestManager.clearTestOverride(abTest.testName)
            // After the override is cleared, updateSwitch sets isChecked with the new listener
            // attached. If the server value differs, the listener fires, but isTestEnabled now
            // returns that same value, so the guard skips forcing a fresh override.
            updateSwitch(binding, abTest.testName)
            updateStatus(binding, abTest.testName)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun updateStatus(binding: ListItemTestAllocatorBinding, testName: String){
        // Reset is visible only while isTestOverridden is true for this test; server-managed rows
        // hide it with GONE, which also frees its layout space.
        if (abTestManager.isTestOverridden(testName)){
            binding.testStatus.text = "Overridden"
            binding.testStatus.setTextColor(binding.root.resources.getColor(R.color.green_dark, null))
            binding.testReset.visibility = View.VISIBLE
        } else {
            binding.testStatus.text = "Server managed"
            binding.testStatus.setTextColor(binding.root.resources.getColor(R.color.ui_copy, null))
            binding.testReset.visibility = View.GONE
        }
    }

    private fun updateSwitch(binding: ListItemTestAllocatorBinding, testName: String){
        binding.testSwitch.isChecked = abTestManager.isTestEnabled(testName)
    }

}

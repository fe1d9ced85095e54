/*
 * Shows the advert's features in a list fed by BuildAdvertViewModel's feature LiveData and turns
 * each change into an updateFeature call. Plain features are switched by name; a feature group
 * opens a single-choice dialog that swaps its current option for the picked one. The view model
 * belongs to the activity, so the changes outlive this fragment.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.pola.FeatureGroupItem
import uk.co.zalbezo.androidconsumersearch.sell.databinding.FragmentFeatureSelectBinding
import uk.co.zalbezo.androidconsumersearch.sell.ui.adapter.DEFAULT_OPTION
import uk.co.zalbezo.androidconsumersearch.sell.ui.adapter.FeatureSelectAdapter
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.BuildAdvertViewModel
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * Lists the features the advert can show. Each change goes straight to the activity's
 * BuildAdvertViewModel, so Done only goes back to the advert.
 */
class FeatureSelectFragment : BaseFragment() {

    private lateinit var binding: FragmentFeatureSelectBinding
    private lateinit var viewModel: BuildAdvertViewModel

    override fun getNavigationConfiguration(): NavigationConfiguration = withOnlyTitle(getString(R.string.features))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFeatureSelectBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken from requireActivity, so the instance outlives this fragment and is shared with
        // any fragment of the activity that asks the same way.
        viewModel = ViewModelProvider(requireActivity()).get(BuildAdvertViewModel::class.java)

        // The first callback switches a single feature by name; the second opens the dialog for a
        // group.
        val adapter = FeatureSelectAdapter(
            { name, isChecked -> viewModel.updateFeature(name, isChecked) },
            ::chooseGroupOption
        )
        binding.recyclerFeatureSelect.layoutManager = LinearLayoutManager(context)
        binding.recyclerFeatureSelect.adapter = adapter
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and a recreated
        // view observes afresh.
        viewModel.getFeaturesViewData().observe(viewLifecycleOwner, Observer { adapter.setFeatures(it) })

        binding.featureDoneButton.setOnClickListener { FragmentHelper.popBackStack(parentFragmentManager) }
    }

    /**
     * A group holds one option at most: the chosen option replaces the group's current one, and
     * DEFAULT_OPTION clears it.
     */
    private fun chooseGroupOption(group: FeatureGroupItem) {
        // Does nothing when the fragment is no longer attached.
        val context = context ?: return
        // No selection counts as DEFAULT_OPTION, which the list below always contains.
        val current = group.selectedOption ?: DEFAULT_OPTION
        // DEFAULT_OPTION is put first when the group lacks it, e.g. options [A, B] become
        // [DEFAULT_OPTION, A, B], and a group with nothing selected opens with row 0 checked.
        val options = if (group.options.contains(DEFAULT_OPTION)) group.options else listOf(DEFAULT_OPTION) + group.options
        AlertDialog.Builder(context)
            .setTitle(group.name)
            .setSingleChoiceItems(options.toTypedArray(), options.indexOf(current)) { dialog, which ->
                dialog.dismiss()
                // Picking the checked row again sends nothing; otherwise the view model gets the
                // old and the new option, e.g. A then B, or A then DEFAULT_OPTION to clear the
                // group.
                if (options[which] != current) {
                    viewModel.updateFeature(current, options[which])
                }
            }
            .create()
            .show()
    }
}

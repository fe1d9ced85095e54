/*
 * Shows the technical specifications as a list of sections, with a title taken from the generation
 * details. The sections and generation details both come from the fragment's arguments, not from a
 * request. The index of the open section is saved under CURRENT_PAGE and given back to a new
 * adapter when the view is recreated, so the same section stays open. The binding is set in
 * onCreateView and used by every later callback.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.VisibleForTesting

import java.util.ArrayList

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentTechSpecsFpaEvoBinding
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.GenerationDetails
import uk.co.zalbezo.androidconsumersearch.extensions.getInt
import uk.co.zalbezo.androidconsumersearch.extensions.putInt
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle

class TechnicalSpecificationsFragment : BaseFragment() {

    /**
     * The navigation bar shows only the techSpecs title string.
     */
    override fun getNavigationConfiguration(): NavigationConfiguration =
        withOnlyTitle(getString(R.string.techSpecs))

    @VisibleForTesting
    internal lateinit var binding: FragmentTechSpecsFpaEvoBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentTechSpecsFpaEvoBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The adapter only exists when the arguments held sections; without it nothing is saved
        // under CURRENT_PAGE.
        val adapter = binding.techSpecRecyclerView.adapter as? TechSpecSectionRecyclerViewAdapter
        adapter?.let {
            outState.putInt(StorageKey.CURRENT_PAGE, it.currentlyOpenItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // API 33 and later use the typed getSerializable overload; older releases use the
            // deprecated call and a cast.
            val sections = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(StorageKey.TECH_SPECS.name, ArrayList::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(StorageKey.TECH_SPECS.name) as ArrayList<*>?
            }
            // The element cast is unchecked, so an item that is not a TechSpecSection fails only
            // when the adapter reads it. The index saved in onSaveInstanceState is passed in so
            // that the same section reopens.
            sections?.let { sections ->
                binding.techSpecRecyclerView.adapter = TechSpecSectionRecyclerViewAdapter(
                    @Suppress("UNCHECKED_CAST") (sections as List<uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection>), savedInstanceState.getInt(StorageKey.CURRENT_PAGE)
                )
            }

            // When the generation details are absent, the title view keeps whatever text the
            // layout gives it.
            val generationDetails = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(StorageKey.GENERATION_DETAILS.name, GenerationDetails::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(StorageKey.GENERATION_DETAILS.name) as GenerationDetails?
            }
            generationDetails?.let { generationDetails ->
                binding.generationCarTitle.text = generationDetails.title
            }
        }
    }
}

/*
 * A screen that shows either an ad's description text or its standard and extra features, chosen
 * by an InfoType passed in the arguments. newInstance packs the channel, texts and type into the
 * arguments Bundle, and onCreate reads them back into fields. onCreateView inflates the binding
 * before onViewCreated uses it to toggle the text body against the features view. The toolbar
 * title also comes from the InfoType.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentFpaFurtherInfoBinding
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.getSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.getString
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle

/**
 * The description uses this file-local key, while the other arguments use StorageKey entries.
 */
private const val KEY_DESCRIPTION_TEXT = "keyDescriptionText"

class FpaFurtherInfoFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentFpaFurtherInfoBinding
    private lateinit var channel: Channel
    /**
     * Null when the arguments carry no type. onViewCreated then changes nothing, and the title is
     * null.
     */
    private var infoType: InfoType? = null

    private var standardFeatures: String? = null
    private var extraFeatures: String? = null
    private var descriptionText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // CARS is used when there are no arguments or the channel read back is null. newInstance
        // accepts a null channel.
        channel = arguments?.getSerializable(StorageKey.CHANNEL) ?: Channel.CARS
        infoType = arguments?.getSerializable(StorageKey.FPA_FURTHER_INFO_TYPE)
        standardFeatures = arguments?.getString(StorageKey.STANDARD_FEATURES)
        extraFeatures = arguments?.getString(StorageKey.EXTRA_FEATURES)
        descriptionText = arguments?.getString(KEY_DESCRIPTION_TEXT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFpaFurtherInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a null infoType, neither show method runs and both views keep their layout-defined
        // visibility.
        infoType?.let { type ->
            when (type) {
                InfoType.DESCRIPTION -> {
                    showDescription()
                }
                InfoType.EXTRA_FEATURES -> {
                    showFeatures()
                }
            }
        }
    }

    override fun getNavigationConfiguration(): NavigationConfiguration = withOnlyTitle(infoType?.title)

    private fun showDescription() {
        // Hides the features container so only the text body is visible. A null descriptionText
        // leaves the body empty.
        binding.featuresView.root.visibility = View.GONE
        binding.textBody.visibility = View.VISIBLE
        binding.textBody.text = descriptionText
    }

    private fun showFeatures() {
        // The singular name is inserted into the intro text, which describes the extra features as
        // additions.
        val singularName = channel.singularName
        // When extraFeatures is blank, the extra-features group keeps its layout-defined
        // visibility.
        if (!extraFeatures.isNullOrBlank()) {
            binding.featuresView.extraFeaturesList.text = extraFeatures
            binding.featuresView.extraFeaturesIntro.text =
                resources.getString(R.string.these_are_in_addition_feature_text, singularName)
            binding.featuresView.extraFeaturesGroup.visibility = View.VISIBLE
        }

        // When standardFeatures is blank, its list keeps its layout-defined visibility.
        if (!standardFeatures.isNullOrBlank()) {
            binding.featuresView.standardFeaturesList.text = standardFeatures
            binding.featuresView.standardFeaturesList.visibility = View.VISIBLE
        }

        // The container is shown even if both feature strings are blank. In that case this method
        // reveals no inner content.
        binding.featuresView.root.visibility = View.VISIBLE
        binding.textBody.visibility = View.GONE
    }

    companion object {
        /**
         * infoType has no default and comes after the optional parameters, so callers pass it by
         * name. The texts default to null, and onCreate reads any null value back as null.
         */
        fun newInstance(
            channel: Channel?,
            standardFeatures: String? = null,
            extraFeatures: String? = null,
            descriptionText: String? = null,
            infoType: InfoType,
        ): FpaFurtherInfoFragment =
            FpaFurtherInfoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(StorageKey.CHANNEL, channel)
                    putString(KEY_DESCRIPTION_TEXT, descriptionText)
                    putSerializable(StorageKey.FPA_FURTHER_INFO_TYPE, infoType)
                    putSerializable(StorageKey.STANDARD_FEATURES, standardFeatures)
                    putSerializable(StorageKey.EXTRA_FEATURES, extraFeatures)
                }
            }
    }
}

/*
 * Shows an informational panel whose title, message and optional action button all come from the
 * BaseInfoFragmentConfig passed to init. The text is computed in onViewCreated from the
 * configurator activity and the event bus. Navigating back clears the selected info item through
 * the config, and tapping the background asks the config to dismiss the panel.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding.FragmentChooseOptionInfoBinding
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseInfoFragmentConfig

class ChooseOptionInfoFragment: NewCarConfigBaseFragment<BaseInfoFragmentConfig>() {

    companion object {
        /**
         * The caller supplies the config, so one fragment class can serve any info content.
         */
        fun init(channel: Channel, config: BaseInfoFragmentConfig): ChooseOptionInfoFragment {
            return ChooseOptionInfoFragment().apply {
                this.setConfig(config, channel)
            }
        }
    }

    lateinit var binding: FragmentChooseOptionInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChooseOptionInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clearing is skipped when no event bus is available, because the config call needs one.
     */
    override fun onNavigatingBack() {
        super.onNavigatingBack()

        val eventBus = this.eventBus ?: return

        fragmentConfig.clearSelectedInfoItem(configuratorActivity, eventBus, channel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is set before the event-bus check, so it applies even when the content is not
        // filled in.
        scrollsToTopWhenResumed = false

        val eventBus = this.eventBus ?: return

        binding.infoTitle.text = fragmentConfig.getTitle(configuratorActivity, eventBus)

        binding.infoMessage.text = fragmentConfig.getContent(configuratorActivity, eventBus)

        // A null label means there is no action, so the button is hidden and its listener cleared.
        // Any text shows the button and sends taps to the config with the channel.
        val selectedHeaderLabel = fragmentConfig.buttonText(configuratorActivity, eventBus)
        if (selectedHeaderLabel != null) {
            binding.infoButton.visibility = View.VISIBLE
            binding.infoButton.text = selectedHeaderLabel
            binding.infoButton.setOnClickListener {
                fragmentConfig.handleButtonSelection(configuratorActivity, eventBus, channel)
            }
        } else {
            binding.infoButton.visibility = View.GONE
            binding.infoButton.setOnClickListener(null)
        }

        binding.fragmentBackground.setOnClickListener {
            fragmentConfig.dismissFragment(configuratorActivity, eventBus, channel)
        }
    }
}

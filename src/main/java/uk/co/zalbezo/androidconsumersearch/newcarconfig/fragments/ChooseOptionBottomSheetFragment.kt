/*
 * Hosts the option summary inside the configurator's bottom sheet. It inflates the bottom sheet
 * layout, and once its view exists it launches a ChooseOptionSummaryFragment through the parent
 * fragment manager into the container with the given id. init looks up an instance by class in the
 * activity's fragment manager through FragmentHelper instead of always constructing one. It then
 * applies the bottom sheet config and channel.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.BottomSheetFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.launchFragment
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

class ChooseOptionBottomSheetFragment: NewCarConfigBaseFragment<BottomSheetFragmentConfig>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_option_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Show the summary inside the bottom sheet container
        launchFragment(
                parentFragmentManager,
                ChooseOptionSummaryFragment.init(configuratorActivity, channel),
                -2130444268,
                false)
    }

    companion object {
        /**
         * The config and channel are set on whatever instance findFragment returns, so a reused
         * fragment is reconfigured on every call.
         */
        fun init(activity: FragmentActivity, channel: Channel): ChooseOptionBottomSheetFragment {
            val fragment = FragmentHelper.findFragment(
                    activity.supportFragmentManager, ChooseOptionBottomSheetFragment::class.java)

            fragment.setConfig(BottomSheetFragmentConfig(), channel)

            return fragment
        }
    }
}

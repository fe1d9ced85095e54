/*
 * Hosts the sell screen, which is a channel switcher tab layout above a container where a
 * composable fragment is loaded for the selected channel. The channel, VRM and mileage come from
 * the fragment arguments in onCreate, are written to the saved state, and are read back in
 * onViewCreated when the fragment is recreated. Only when there is no saved state does
 * onViewCreated launch the child fragment itself. Selecting a tab stores the new channel and
 * launches a fresh request whose URI carries channel, VRM and mileage query parameters. onResume
 * binds the switcher again so the highlighted tab matches the stored channel.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentSellBinding
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getString
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.putString
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.SwitcherChannel
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.sell.SellFeatureFragment
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor

@StabilityInferred(parameters = 0)
class SellFragment : BaseNavigationFragment(), SellFeatureFragment {

    // Endpoint of the Composable UI call
    private val endpoint = "nas/api/v1_12/sell/channel"
    /**
     * Set in onCreateView and read by bindChannelSwitcher, so the switcher can only be bound after
     * the view exists, as it is in onViewCreated and onResume.
     */
    lateinit var binding: FragmentSellBinding
    /**
     * Defaults to CARS and is overwritten from the arguments, the saved state or a tab selection;
     * buildParams and onSaveInstanceState read the current value.
     */
    var channel: Channel = Channel.CARS
    /**
     * VRM and mileage are set only from the arguments or the saved state, and switching channel
     * leaves them unchanged, so they go with every channel's request.
     */
    var vehicleVrm: String? = null
    var vehicleMileage: String? = null

    /**
     * Build request parameters for composable call
     */
    private fun buildParams(): Map<String, String> {
        // With both values null only "channel" is sent; if either one is set, both vehicle keys
        // are sent and a null becomes "", e.g. VRM "AB12CDE" with a null mileage gives
        // myVehicleMileage=.
        return if (vehicleVrm == null && vehicleMileage == null) {
            mapOf(
                // 'channel' is a required parameter for composable call
                "channel" to channel.pluralisedName
            )
        } else {
            // Include myVehicleVrm and myVehicleMileage params only if any of those have a value.
            mapOf(
                // 'channel' is a required parameter for composable call
                "channel" to channel.pluralisedName,
                "myVehicleVrm" to vehicleVrm.orEmpty(),
                "myVehicleMileage" to vehicleMileage.orEmpty()
            )
        }
    }

    /**
     * Launch a composable fragment for the given channel
     */
    private fun launchChannelFragment(channel: Channel) {
        // Stored first so that buildParams and a later onSaveInstanceState use the newly chosen
        // channel.
        this.channel = channel

        val params = buildParams()

        // Query parameters are appended to the relative endpoint path and encoded by
        // appendQueryParameter, giving for example
        // "nas/api/v1_12/sell/channel?channel=<pluralisedName>".
        val requestDescriptor = ComposableRequestDescriptor(
            uri = Uri.parse(endpoint).buildUpon()
                .apply { params.forEach { (key, value) -> appendQueryParameter(key, value) } }
                .build().toString(),
            jsonObjects = mapOf("secondaryPaths" to listOf("landing-screen", "sell-vehicle"))
        )

        // The composable fragment is placed in sellFragmentContainer through the child fragment
        // manager, tagged with this class's name, so each channel switch loads a new request into
        // the same container.
        FragmentHelper.launchFragmentInContainer(
            childFragmentManager,
            ComposableFragment.create(requestDescriptor, null, null, false),
            R.id.sellFragmentContainer,
            false,
            false,
            SellFragment::class.java.name
        )
    }

    override fun getFragmentClass(): Class<out Fragment> = SellFragment::class.java

    override fun getNavigationConfiguration() = NavigationConfiguration(false)

    override fun getNavigationRoute() = NavigationRoute.SELL

    /**
     * Setting up the channel switcher and listener
     */
    private fun bindChannelSwitcher(channel: Channel) {
        binding.sellFragmentChannelSwitcherTabLayout.setSelectedChannel(channel)
        binding.sellFragmentChannelSwitcherTabLayout.setSelectedChannelListener(::onChannelSelected)
    }

    /**
     * Triggered when a channel is selected. Launch the composable screen for the selected channel
     */
    private fun onChannelSelected(swiperChannel: SwitcherChannel) {
        // The tab's navigation route supplies the channel to load.
        launchChannelFragment(swiperChannel.navRoute.channel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 33 and above the typed getSerializable is used, older versions cast the untyped
        // result, and a missing value falls back to CARS.
        arguments?.let { arguments ->
            channel =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getSerializable(
                        StorageKey.CHANNEL.name,
                        Channel::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getSerializable(StorageKey.CHANNEL.name) as Channel?
                } ?: Channel.CARS

            vehicleVrm = arguments.getString(StorageKey.VRM)
            vehicleMileage = arguments.getString(StorageKey.MILEAGE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSellBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        bindChannelSwitcher(channel)
    }

    /**
     * Keeps the channel and vehicle details across recreation so that onViewCreated can restore
     * them instead of falling back to the arguments' values.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putSerializable(StorageKey.CHANNEL, channel)
            putString(StorageKey.VRM, vehicleVrm)
            putString(StorageKey.MILEAGE, vehicleMileage)
        }
    }

    /**
     * When recreated, state is restored and no new child is launched, because the child fragment
     * manager restores the previous child; the elvis branch runs only when savedInstanceState is
     * null, since the let block yields Unit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        savedInstanceState?.let { bundle ->
            channel =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(
                        StorageKey.CHANNEL.name,
                        Channel::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable(StorageKey.CHANNEL.name) as Channel?
                } ?: Channel.CARS

            vehicleVrm = bundle.getString(StorageKey.VRM)
            vehicleMileage = bundle.getString(StorageKey.MILEAGE)
        } ?: launchChannelFragment(channel)

        bindChannelSwitcher(channel)
    }
}

/*
 * Pairs the label shown in the environment selector with the network configuration it selects.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about

import uk.co.zalbezo.androidconsumersearch.service.network.NetworkConfig

data class EnvironmentData(val displayText: String, val networkConfig: NetworkConfig)

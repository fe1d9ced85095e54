/*
 * Holds a list of home screen sections as one Serializable value.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import java.io.Serializable

data class HomeScreenData(
    val sections: List<HomeScreenSection>
) : Serializable

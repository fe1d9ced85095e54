/*
 * Serializable image, subtitle and title text for showing an advert.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import java.io.Serializable

data class AdvertDisplayData(val imageUrl: String?, val subtitle: String?, val title: String?) :
        Serializable

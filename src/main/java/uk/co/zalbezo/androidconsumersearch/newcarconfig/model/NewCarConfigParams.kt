/*
 * Carries an optional make, model and generation id plus a nullable destination that defaults to
 * CHOOSE_MAKE, all in a Serializable data class.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.domain.results.NewCarDestination

data class NewCarConfigParams(
    val make: String? = null,
    val model: String? = null,
    val generationId: String? = null,
    val destination: NewCarDestination? = NewCarDestination.CHOOSE_MAKE
) : Serializable

/*
 * A serializable bundle of make, model, generation id and destination. Each field is null by
 * default, except destination, which defaults to CHOOSE_MAKE.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.newcar

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.domain.results.NewCarDestination

data class NewCarConfigParams(val make: String? = null, val model: String? = null, val generationId: String? = null,
                              val destination: NewCarDestination? = NewCarDestination.CHOOSE_MAKE) : Serializable

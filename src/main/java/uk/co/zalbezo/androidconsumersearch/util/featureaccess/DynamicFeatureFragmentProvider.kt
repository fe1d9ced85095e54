/*
 * Looks up fragment classes supplied by optional feature modules through java.util.ServiceLoader,
 * one getter per feature, using the feature interface's own class loader. Each read reloads the
 * providers, and the result is null when none is registered.
 */
package uk.co.zalbezo.androidconsumersearch.util.featureaccess

import androidx.fragment.app.Fragment
import uk.co.zalbezo.androidconsumersearch.util.sell.SellFeatureFragment
import uk.co.zalbezo.androidconsumersearch.util.sell.SellWebJourneyFeatureFragment
import java.util.ServiceLoader

object DynamicFeatureFragmentProvider {

    val sellFragment: Class<out Fragment>?
    get() {

        // Iterating the loader creates each provider, and a malformed provider entry makes the
        // iteration throw ServiceConfigurationError.
        val serviceLoader: ServiceLoader<SellFeatureFragment> = java.util.ServiceLoader.load(
            SellFeatureFragment::class.java, SellFeatureFragment::class.java.classLoader
        )
        var sellFragment: Class<out Fragment>? = null

        // If several providers are registered, the last one the loader yields wins.
        for(instance in serviceLoader){
            sellFragment = instance.getFragmentClass()
        }

        return sellFragment
    }

    val sellWebJourneyFragment: Class<out Fragment>?
        get() {

            val serviceLoader: ServiceLoader<SellWebJourneyFeatureFragment> = java.util.ServiceLoader.load(
                SellWebJourneyFeatureFragment::class.java,
                SellWebJourneyFeatureFragment::class.java.classLoader
            )
            var sellWebJourneyFragment: Class<out Fragment>? = null

            for(instance in serviceLoader){
                sellWebJourneyFragment = instance.getFragmentClass()
            }

            return sellWebJourneyFragment
        }
}

/*
 * Builds a ManualLookupViewModel from a fixed application and vehicle, passing constructor
 * arguments that a no-argument factory could not supply.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertVehicle

class ManualLookupViewModelFactory(private val application: ConsumerSearchApplication, private val vehicle: BuildAdvertVehicle) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is never read, so every request returns a ManualLookupViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ManualLookupViewModel(application, vehicle = vehicle) as T
}

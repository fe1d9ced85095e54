/*
 * Builds each ViewModel of the new car configuration flow, scoped to the given activity, through
 * the AndroidX ViewModelProvider. Every getter makes a one-off factory and asks a
 * ViewModelProvider over the activity for its class. The factory runs only when the activity's
 * ViewModelStore holds no instance of that class yet, so the first call creates the ViewModel and
 * later calls, even from another provider instance or a fragment of the same activity, get the
 * same object back. Most ViewModels get a new repository built on the shared eventBus plus a new
 * AsyncTransformation.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.AdvertRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.DerivativesRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.ExtrasRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.GenerationsRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.MakesRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.OptionsRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.OptionsSummaryRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.AdvertViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.DerivativesViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.ExtrasViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.GenerationsViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.MakesViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.OptionsSummaryViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.OptionsViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus

/**
 * An object that can produce ViewModels that use the Android ViewModel library or [EventBus].
 *
 */
class NewCarConfigViewModelProvider(private val activity: FragmentActivity, private val eventBus: EventBus) {

    /**
     * Computed on every access rather than cached here, so the activity's ViewModelStore is the
     * only cache and the same instance comes back as long as the activity scope lives.
     */
    val newCarConfigViewModel : NewCarConfigViewModel get() {

        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored and the cast is unchecked; it holds only because this
                // factory is passed solely to the get call below for this same class. This one
                // takes the activity itself instead of a repository.
                return NewCarConfigViewModel(activity) as T
            }
        }

        // The factory object is built on every access, but it is used only when no instance is
        // stored; otherwise it is dropped unused.
        return ViewModelProvider(activity, factory).get(NewCarConfigViewModel::class.java)
    }

    val generationsViewModel : GenerationsViewModel get() {

        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The repository and transformation are made inside create, so on later accesses
                // none are built. The eventBus captured at first creation is the one the ViewModel
                // keeps.
                return GenerationsViewModel(GenerationsRepository(eventBus), AsyncTransformation()) as T
            }
        }

        return ViewModelProvider(activity, factory).get(GenerationsViewModel::class.java)
    }

    val derivativesViewModel : DerivativesViewModel get() {

        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DerivativesViewModel(DerivativesRepository(eventBus), AsyncTransformation()) as T
            }
        }

        return ViewModelProvider(activity, factory).get(DerivativesViewModel::class.java)
    }

    val optionsViewModel : OptionsViewModel get() {

        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return OptionsViewModel(OptionsRepository(eventBus), AsyncTransformation()) as T
            }
        }

        return ViewModelProvider(activity, factory).get(OptionsViewModel::class.java)
    }

    val optionsSummaryViewModel : OptionsSummaryViewModel get() {

        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return OptionsSummaryViewModel(OptionsSummaryRepository(eventBus), AsyncTransformation()) as T
            }
        }

        return ViewModelProvider(activity, factory).get(OptionsSummaryViewModel::class.java)
    }

    val extrasViewModel : ExtrasViewModel get() {

        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ExtrasViewModel(ExtrasRepository(eventBus), AsyncTransformation()) as T
            }
        }

        return ViewModelProvider(activity, factory).get(ExtrasViewModel::class.java)
    }

    /**
     * The property is named for choosing a seller, but it yields an AdvertViewModel backed by an
     * AdvertRepository.
     */
    val chooseSellerViewModel : AdvertViewModel get() {

        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AdvertViewModel(AdvertRepository(eventBus), AsyncTransformation()) as T
            }
        }

        return ViewModelProvider(activity, factory).get(AdvertViewModel::class.java)
    }

    /**
     * Same pattern as above. A fresh MakesRepository is built only if the activity scope holds no
     * MakesViewModel yet.
     */
    val makesViewModel : MakesViewModel get() {

        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MakesViewModel(MakesRepository(eventBus), AsyncTransformation()) as T
            }
        }

        return ViewModelProvider(activity, factory).get(MakesViewModel::class.java)
    }

}

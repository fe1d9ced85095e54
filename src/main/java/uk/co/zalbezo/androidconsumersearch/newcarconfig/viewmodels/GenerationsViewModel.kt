/*
 * Holds the generations for a make and an optional model, mapped from the repository's LiveData,
 * and lets the UI narrow them by body type. refresh asks the repository to load them. Body-type
 * selection lives in the selected flags of the current value's bodyTypes, so toggling and
 * filtering both read generationsLiveData.value and have nothing to work on before data arrives.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigBodyType
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigGeneration
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigGenerations
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.GenerationsRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.Transformation

class GenerationsViewModel(
    repository: GenerationsRepository,
    transformation: Transformation
) : BaseViewModel(
    repository
) {
    private val generationsRepository = repository

    private val generationsLiveData: LiveData<NewCarConfigGenerations>

    val generations get() = generationsLiveData

    val networkState: LiveData<ResponseStatus>

    init {
        generationsLiveData = transformation.map(repository.generationsLiveData) {
            NewCarConfigGenerations.fromGsonData(it)
        }

        networkState = transformation.map(repository.networkState) { it }
    }

    fun clearGenerations(activity: FragmentActivity) {
        if (generationsLiveData.value != null) {
            clearLiveData(generationsLiveData, activity)
        }
    }

    fun refresh(make: String, model: String?) {
        generationsRepository.refresh(make, model)
    }

    /**
     * Returns the body type's new selection state. The name "all" deselects every type and returns
     * true; any other name flips the first entry with that name. Flags change in place without
     * posting a new value, so observers are not notified. With no data or no match, it returns
     * false.
     */
    fun bodyTypeToggled(bodyType: NewCarConfigBodyType): Boolean {
        var isNowSelected = false

        generationsLiveData.value?.bodyTypes?.apply {
            if (bodyType.name == "all") {
                forEach { it.selected = false }
                isNowSelected = true
            } else {
                firstOrNull { it.name == bodyType.name }?.apply {
                    selected = selected.not()
                    isNowSelected = selected
                }
            }
        }
        return isNowSelected
    }

    /**
     * Gives the names of the selected body types, with a null name becoming an empty string and
     * missing data yielding an empty list.
     */
    fun selectedBodyTypes() = generationsLiveData.value?.bodyTypes
        ?.filter { it.selected }
        ?.map { it.name ?: "" }
        .orEmpty()

    fun generationsFilteredBySelectedBodyTypes(): List<NewCarConfigGeneration> {
        val generations = generationsLiveData.value?.generations.orEmpty()
        val selectedBodyTypes = selectedBodyTypes()

        // With nothing selected, every generation is returned. For example, a selection of [SUV]
        // keeps only the generations whose bodyType is SUV.
        return if (selectedBodyTypes.isEmpty()) {
            generations
        } else {
            generations.filter { selectedBodyTypes.contains(it.bodyType) }
        }
    }

    fun hasGenerations() = generationsLiveData.value?.generations?.isNotEmpty() ?: false
}

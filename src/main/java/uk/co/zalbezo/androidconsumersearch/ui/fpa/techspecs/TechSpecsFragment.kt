/*
 * Shows the technical specifications for one advert by asking for them over the event bus and
 * filling a list once they arrive. onViewCreated builds the presenter and puts it in its loading
 * state, then either redraws specs kept in the saved state or marks that a request is due.
 * doResume sends that request once, carrying the advert id from the arguments. onEvent routes
 * TECH_SPECS_RETRIEVED to handleTechSpecsResult, which stores the specs for onSaveInstanceState
 * and hands them to the presenter, or shows the error message and pops the back stack.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecs
import uk.co.zalbezo.androidconsumersearch.extensions.getString
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils

/**
 * A fragment representing a main screen for Tech Specs
 */
class TechSpecsFragment : BaseFragment() {

    /**
     * Last specs received from the event bus; onSaveInstanceState writes them under TECH_SPECS so
     * that a recreated view can show them without a new request.
     */
    private var specs: TechSpecs? = null
    private var presenter: TechSpecsFragmentPresenter? = null
    override fun getEventsToListenFor() = mutableListOf(SystemEvent.TECH_SPECS_RETRIEVED)

    /**
     * A NETWORK_RESULT that is not a TechSpecs makes the cast throw; when there is neither a
     * result nor a NETWORK_ERROR, nothing happens and the list stays in its loading state.
     */
    private fun handleTechSpecsResult(eventParams: Map<EventKey, Any?>?) {
        val specs = EventBus.getParameter(EventKey.NETWORK_RESULT, eventParams) as TechSpecs?

        if (specs != null) {
            this.specs = specs

            // Without a presenter the result is not shown, so fall through to the error handling
            presenter?.let {
                it.loadTechSpecsData(specs)
                return
            }
        }

        // Reached only when there are no specs or no presenter to show them.
        val errorMessage = EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams) as String?

        if(errorMessage != null) {
            AndroidUtils.displayPopUpMessage(activity, errorMessage,true)
            fragmentManager()?.popBackStack()
        }
    }

    /**
     * Set in onViewCreated and cleared in doResume, so the request goes out once, only after the
     * view and presenter exist, and not again on later resumes.
     */
    private var shouldRequestSpecs = false

    override fun doResume() {
        super.doResume()

        if (shouldRequestSpecs) {
            val advertId = arguments?.getString(StorageKey.ADVERT_ID)

            eventBus?.activateSystemEvent(
                SystemEvent.REQUEST_TECH_SPECS,
                EventBus.createEventParam(EventKey.ADVERT_ID, advertId)
            )

            shouldRequestSpecs = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_tech_specs, container, false)
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when(event) {

            SystemEvent.TECH_SPECS_RETRIEVED -> {
                handleTechSpecsResult(eventParams)
            }

            else -> {}
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(StorageKey.TECH_SPECS, specs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new presenter is built for each new view, so it always points at the current layout.
        presenter = TechSpecsFragmentPresenter(view)

        presenter?.showLoadingState()

        val advertId = arguments?.getString(StorageKey.ADVERT_ID)

        // Specs found in the saved state are shown at once and the method returns, so no new
        // request is made.
        if(savedInstanceState != null) {
            // From API 33 the typed getSerializable overload is used; older releases fall back to
            // the deprecated untyped call and a cast.
            val values = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getSerializable(StorageKey.TECH_SPECS.name, TechSpecs::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable(StorageKey.TECH_SPECS.name) as TechSpecs?
            }

            if (values != null && presenter != null) {
                presenter!!.loadTechSpecsData(values)
                return
            }
        }

        // With no advert id no request is made, and the list stays in its loading state.
        if (!advertId.isNullOrEmpty()) {
            shouldRequestSpecs = true
        }
    }
}

/*
 * Binds an EnquiryConsentControls view to a fragment's lifecycle and keeps the fetched Consent
 * across recreation. onViewCreated stores the bus, restores any saved Consent and finds the
 * controls. onResume initialises the controls, which requests the text when none is held. The
 * CONSENT_TEXT_RETRIEVED event then stores whatever the controls return, and onSaveInstanceState
 * writes it back to the bundle.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.consent

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.IdRes
import androidx.compose.runtime.internal.StabilityInferred

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Consent
import uk.co.zalbezo.androidconsumersearch.ui.FragmentDelegate

@StabilityInferred(parameters = 0)
class EnquiryConsentDelegate(
    @IdRes private val consentControlsViewId: Int,
    private val buttonTextString: String?
) : FragmentDelegate {

    private var controls: EnquiryConsentControls? = null

    private var consent: Consent? = null;

    private var eventBus: EventBus? = null

    override fun getEventsToListenFor(): Collection<SystemEvent> =
        listOf(SystemEvent.CONSENT_TEXT_RETRIEVED)

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
        when(event){
            // The result replaces the held Consent, so a failed retrieval, or controls that were
            // never found, leaves it null and the next resume asks again.
            SystemEvent.CONSENT_TEXT_RETRIEVED -> consent = controls?.consentTextRetrieved(eventParams)
            else -> LogFactory.w("EnquiryConsentDelegate received event it was not expecting: $event")
        }
    }

    override fun onResume() {
        controls?.initialise(eventBus = eventBus, consent = consent, isRegister = false, isConfirmDetails = false, buttonText = buttonTextString)
    }

    override fun onSaveInstanceState(outState: Bundle){
        outState.putSerializable(StorageKey.CONSENT, consent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, eventBus: EventBus?) {
        this.eventBus = eventBus
        savedInstanceState?.let {
            // API 33 and above use the type-checked getSerializable overload; older versions cast
            // the untyped result.
            consent = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getSerializable(StorageKey.CONSENT.name, Consent::class.java)
            } else {
                savedInstanceState.getSerializable(StorageKey.CONSENT.name) as Consent?
            }
        }

        // Left null when no view with this id exists, in which case every call through controls is
        // skipped.
        controls = view.findViewById(consentControlsViewId)

    }
}

/*
 * Alert action for the saved-searches feature key. It does not touch any single search; it raises
 * UPDATE_ALERTS_TOGGLE on the event bus and carries the requested on/off state under TOGGLE_ON,
 * for either value of isOn.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.garage.alerts.ManageAlertsAction;

public class NewSaveSearchAction implements ManageAlertsAction {

	private static final long serialVersionUID = -3955084489800189012L;

	@Override
	public void execute(final EventBus eventBus, boolean isOn) {
		eventBus.activateSystemEvent(SystemEvent.UPDATE_ALERTS_TOGGLE, EventBus.createEventParam(EventKey.TOGGLE_ON, isOn));
	}

	@Override
	public String getFeatureKey() {
		return "saved_searches";
	}
}

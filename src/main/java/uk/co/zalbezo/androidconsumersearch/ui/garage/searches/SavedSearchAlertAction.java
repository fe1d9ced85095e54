/*
 * Alert action that switches on the alert for one saved search. It marks the search as having an
 * alert, then asks for it to be saved through a REQUEST_UPDATE_SAVED_SEARCH event that carries a
 * one-element list.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches;

import java.util.Collections;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.garage.alerts.ManageAlertsAction;

public class SavedSearchAlertAction implements ManageAlertsAction {

	private static final long serialVersionUID = -3514989691048752108L;
	private final SavedSearch savedSearch;

	public SavedSearchAlertAction(SavedSearch savedSearch) {
		this.savedSearch = savedSearch;
	}

	@Override
	public void execute(EventBus eventBus, boolean isOn) {
		// Only the turn-on case acts. If isOn is false or the search is null, nothing changes and
		// no event is raised.
		if (isOn && savedSearch != null) {
			savedSearch.setHasAlert(Boolean.TRUE);

			eventBus.activateSystemEvent(
				SystemEvent.REQUEST_UPDATE_SAVED_SEARCH,
				EventBus.createEventParam(EventKey.SAVED_SEARCHES, Collections.singletonList(savedSearch))
			);
		}
	}

	@Override
	public String getFeatureKey() {
		return "saved_searches";
	}
}

/*
 * Defines a serializable alert action that switches a feature on or off through the event bus.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.alerts;

import java.io.Serializable;

import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;

public interface ManageAlertsAction extends Serializable {

    void execute( EventBus eventBus, boolean onOrOff );

    String getFeatureKey();

}

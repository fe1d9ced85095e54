/*
 * Holds one check row: string resource ids copied from a VehicleCheckItem at construction, a
 * result derived from an alert flag, a mutable open flag and optional text data. It is
 * Serializable so the fragment can save the whole row list in its instance state.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vpc;

import java.io.Serializable;

import uk.co.zalbezo.androidconsumersearch.domain.vpc.BasicCheckResult;

public class BasicCheckListItem implements Serializable {
	
	/** Generated serial UID. */
	private static final long serialVersionUID = -4670994054292316921L;
	private int heading;
	private int body;
	private int warning;
	private BasicCheckResult result;

	/**
	 * Set when the user expands the row; the binder reads it to show or hide the row's content.
	 */
	private boolean open;
	private String data;
	
	public BasicCheckListItem(final VehicleCheckItem vehicleItem, boolean alert) {
		this.heading = vehicleItem.getVehicleItemHeading();
		this.body = vehicleItem.getVehicleItemBody();
		this.warning = vehicleItem.getVehicleItemWarningText();

		// The VehicleCheckItem decides the result from alert, and the one-argument constructor
		// passes false.
		this.result = vehicleItem.getBasicCheckResult(alert);
	}

	public BasicCheckListItem(final VehicleCheckItem vehicleItem) {
		this(vehicleItem, false);
	}

	public int getHeadingText() {
		return heading;
	}

	public int getBodyText() {
		return body;
	}

	public BasicCheckResult getBasicCheckResult() {
		return result;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getWarningText() {
		return warning;
	}
	
}

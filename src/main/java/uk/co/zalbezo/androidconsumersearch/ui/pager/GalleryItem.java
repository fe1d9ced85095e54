/*
 * An immutable holder for four view ids that together locate one vehicle's gallery in a layout. It
 * only stores the ids and exposes them through getters, so they cannot change after construction.
 * The constructor takes them in the order container, title, indicator container and pager
 * container, as plain ints that are not checked.
 */
package uk.co.zalbezo.androidconsumersearch.ui.pager;

/**
 * The view ids of one vehicle's gallery slot: its container, title, image count and pager.
 */
public class GalleryItem {

    private final int vehicleContainer;
    private final int titleId;
    private final int indicatorContainerId;
    private final int pagerContainerId;

    public GalleryItem(int vehicleContainer, int titleId, int indicatorContainerId, int pagerContainerId) {
        this.vehicleContainer = vehicleContainer;
        this.titleId = titleId;
        this.indicatorContainerId = indicatorContainerId;
        this.pagerContainerId = pagerContainerId;
    }

    public int getVehicleContainer() {
        return vehicleContainer;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getIndicatorContainerId() {
        return indicatorContainerId;
    }

    public int getPagerContainerId() {
        return pagerContainerId;
    }
}

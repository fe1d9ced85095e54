/*
 * Holds the children of one near-me row, looked up once in NearMeListRowBinder.inflate and read
 * back in bind, so later binds skip the view lookups. The fields are public, and the getters and
 * setters return and assign them directly.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.view.View;
import android.widget.TextView;

public class NearMeListViewHolder {

    /**
     * Any of these may be null if the layout lacks the id, which is why bind and each bind method
     * check them before use.
     */
    public TextView name;
    public TextView address;
    public TextView directions;
    public TextView viewStock;
    public TextView viewWebsite;
    /**
     * call and row are plain Views, since only their click listener and enabled state are used.
     */
    public View call;
    public View row;
    public TextView phoneNumber;

    public TextView getAddress() {
        return address;
    }

    public View getCall() {
        return call;
    }

    public TextView getDirections() {
        return directions;
    }

    public TextView getName() {
        return name;
    }

    public TextView getPhoneNumber() {
        return phoneNumber;
    }

    public View getRow() {
        return row;
    }

    public TextView getViewStock() {
        return viewStock;
    }

    public TextView getViewWebsite() {
        return viewWebsite;
    }

    public void setAddress(TextView address) {
        this.address = address;
    }

    public void setCall(View call) {
        this.call = call;
    }

    public void setDirections(TextView directions) {
        this.directions = directions;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public void setPhoneNumber(TextView phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRow(View row) {
        this.row = row;
    }

    public void setViewStock(TextView viewStock) {
        this.viewStock = viewStock;
    }

    public void setViewWebsite(TextView viewWebsite) {
        this.viewWebsite = viewWebsite;
    }
}

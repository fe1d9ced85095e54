/*
 * Carries the state that one search form row is bound from: the refinement, its parameters, the
 * channel and display flags. The adapter builds a fresh instance from the current criteria on each
 * getView, so the boolean flags are copies and change only when the row is bound again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.adapter;

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;

public class SearchFormRowHolder {

    public SearchRefinement searchRefinement;
    public SearchParameter searchParameter;
    /**
     * Filled only by the adapter's location holder, together with latLngParameter; other rows
     * leave both null.
     */
    public SearchParameter postcodeParameter;
    public SearchParameter latLngParameter;
    public Channel channel;
    public int position;
    public boolean selected;
    public boolean updating;
    public boolean retrievingLocation;
    public boolean selectedLocation;

    public Channel getChannel() {
        return channel;
    }

    public String getLabelText() {
        // The label depends on the channel; an empty string is returned when no refinement is set.
        return null != searchRefinement ? searchRefinement.getLabel(channel) : "";
    }

    public SearchParameter getLatLngParameter() {
        return latLngParameter;
    }

    public int getPosition() {
        return position;
    }

    public SearchParameter getPostcodeParameter() {
        return postcodeParameter;
    }

    public SearchParameter getSearchParameter() {
        return searchParameter;
    }

    public SearchRefinement getSearchRefinement() {
        return searchRefinement;
    }

    /**
     * The inverse of the updating flag copied from the adapter.
     */
    public boolean isNotUpdating() {
        return !updating;
    }

    public boolean isRetrievingLocation() {
        return retrievingLocation;
    }

    public boolean isSearchFormParameter() {
        // False when no parameter is set, because instanceof is false for null.
        return searchParameter instanceof SearchFormParameter;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSelectedLocation() {
        return selectedLocation;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setLatLngParameter(SearchParameter latLngParameter) {
        this.latLngParameter = latLngParameter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPostcodeParameter(SearchParameter postcodeParameter) {
        this.postcodeParameter = postcodeParameter;
    }

    public void setRetrievingLocation(boolean retrievingLocation) {
        this.retrievingLocation = retrievingLocation;
    }

    public void setSearchParameter(SearchParameter searchParameter) {
        this.searchParameter = searchParameter;
    }

    public void setSearchRefinement(SearchRefinement searchRefinement) {
        this.searchRefinement = searchRefinement;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedLocation(boolean selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }
}

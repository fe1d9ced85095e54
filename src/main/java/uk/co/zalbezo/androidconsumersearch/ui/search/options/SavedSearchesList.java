/*
 * Bundles a list of saved searches with the list view state that goes with it, as one Serializable
 * value.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.options;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.ui.results.ListViewState;

public class SavedSearchesList implements Serializable
{
    private static final long serialVersionUID = 2467282419271742337L;

    private ArrayList<SavedSearch> savedSearches;
    private ListViewState listViewState;


    public SavedSearchesList(final List<SavedSearch> savedSearches, final ListViewState listViewState)
    {

        // Copying into an ArrayList gives a concrete serializable type, and later changes to the
        // caller's list are not seen here; a null list throws NullPointerException.
        this.savedSearches = new ArrayList<>(savedSearches);
        this.listViewState = listViewState;
    }

    public List<SavedSearch> getSavedSearches()
    {
        // Returns the internal list itself, so changes made through it alter this object.
        return savedSearches;
    }

    public ListViewState getListViewState()
    {
        return listViewState;
    }
}

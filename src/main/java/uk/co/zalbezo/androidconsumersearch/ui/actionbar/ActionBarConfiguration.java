/*
 * A mutable Serializable settings object. The public flags are set directly and the title through
 * its setter, and toNavigationConfiguration then copies them into NavigationConfiguration's
 * positional constructor. Being Serializable lets it be stored in a Bundle or an intent extra.
 */
package uk.co.zalbezo.androidconsumersearch.ui.actionbar;

import java.io.Serializable;

import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;

/**
 * The action bar a screen asks for: its title and which actions show. Screens build it step by step; the host shows
 * it as the equivalent {@link NavigationConfiguration} (action bar and bottom navigation visible).
 */
public class ActionBarConfiguration implements Serializable {

    public boolean saveEnabled;

    public boolean removeEnabled;

    public boolean shareEnabled;

    public boolean compareEnabled;

    private String title;

    /**
     * All four flags stay false, so only the title shows.
     */
    public static ActionBarConfiguration withOnlyTitle(String title) {
        ActionBarConfiguration configuration = new ActionBarConfiguration();
        configuration.setTitle(title);
        return configuration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds a new object on each call. Every slot not fed from this object is fixed, so a new
     * flag here needs its own position in this call.
     */
    public NavigationConfiguration toNavigationConfiguration() {
        return new NavigationConfiguration(true, true, false, false, saveEnabled, shareEnabled, removeEnabled,
                false, false, compareEnabled, false, false, title);
    }
}

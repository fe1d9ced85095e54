/*
 * Account screen for bikes: inherits all behaviour from AbstractAccountFragment and only supplies
 * the bike account navigation route.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

/**
 * Bike Account Fragment.
 */
public class BikeAccountFragment extends AbstractAccountFragment {
    @Override
    public NavigationRoute getNavigationRoute() {
        return NavigationRoute.BIKE_ACCOUNT;
    }
}

/*
 * Account screen for cars: inherits all behaviour from AbstractAccountFragment and only supplies
 * the car account navigation route.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

/**
 * Car Account Fragment.
 */
public class CarAccountFragment extends AbstractAccountFragment {

    @Override
    public NavigationRoute getNavigationRoute() {
        return NavigationRoute.CAR_ACCOUNT;
    }
}

/*
 * Account screen for vans: inherits all behaviour from AbstractAccountFragment and only supplies
 * the van account navigation route.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

/**
 * Van Account Fragment.
 */
public class VanAccountFragment extends AbstractAccountFragment {
    @Override
    public NavigationRoute getNavigationRoute() {
        return NavigationRoute.VAN_ACCOUNT;
    }
}

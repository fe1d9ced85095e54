/*
 * Groups the title, icon, badge container and badge count views of one navigation item with the
 * route it shows, so a binder can update them without looking the views up again.
 * NavItemBinder.inflate fills every field once and stores the holder as the view's tag, and each
 * bind call reads the views back and sets navRoute again from the bound item.
 */
package uk.co.zalbezo.androidconsumersearch.ui.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for logical grouping of a navigation item's views.
 */
public class NavItemHolder {
    protected TextView title;
    public ImageView icon;
    protected NavigationRoute navRoute;
    public View badge;
    public TextView badgeCount;

    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getTitle() {
        return title;
    }

    public void setNavRoute(NavigationRoute navRoute) {
        this.navRoute = navRoute;
    }

    public NavigationRoute getNavRoute() {
        return navRoute;
    }


    public void setBadge(View badge) {
        this.badge = badge;
    }

    public View getBadge() {
        return badge;
    }

    public void setBadgeCount(TextView badgeCount) {
        this.badgeCount = badgeCount;
    }

    public TextView getBadgeCount() {
        return badgeCount;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public ImageView getIcon() {
        return icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NavItemHolder that = (NavItemHolder) o;

        // Each view field is compared with its own equals and the route as the same enum constant;
        // a null field matches only null.
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (navRoute != that.navRoute) return false;
        if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
        if (badge != null ? !badge.equals(that.badge) : that.badge != null) return false;
        return badgeCount != null ? badgeCount.equals(that.badgeCount) : that.badgeCount == null;

    }

    @Override
    public int hashCode() {
        // Fields are combined in the same order as equals with the usual 31 multiplier, and a null
        // counts as 0; a field added to equals must be added here too. Since bindTitle calls
        // setNavRoute, the hash can change after a holder is placed in a hash-based collection.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (navRoute != null ? navRoute.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (badge != null ? badge.hashCode() : 0);
        result = 31 * result + (badgeCount != null ? badgeCount.hashCode() : 0);
        return result;
    }
}

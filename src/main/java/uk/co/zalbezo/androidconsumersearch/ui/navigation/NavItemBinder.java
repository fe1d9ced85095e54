package uk.co.zalbezo.androidconsumersearch.ui.navigation;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.TypefaceProvider;

/**
 * Default view type binder for navigation items.
 */
public class NavItemBinder {

    /**
     * Determines the icon to display for the given item's navigation route.
     *
     * @param holder view holder
     * @param item the nav item
     * @param context the context
     */
    public final void bindIcon(NavItemHolder holder, GlobalNavigationItem item, Context context) {
        // Routes not listed in the switch leave icon null, so the holder keeps whatever drawable
        // it already had, which may be from a recycled row.
        Drawable icon = null;
        switch (item.getNavigationRoute()) {
            case SEARCH_CARS:
                icon = ContextCompat.getDrawable(context, R.drawable.ic_search_selector);
                break;
            case SELL:
                icon = ContextCompat.getDrawable(context, R.drawable.ic_sell_selector);
                break;
            case ACCOUNT:
                icon = ContextCompat.getDrawable(context, R.drawable.ic_account_selector);
                break;
            case SAVED_ADVERTS:
                icon = ContextCompat.getDrawable(context, R.drawable.ic_save_selector);
                break;
            case VPC:
                icon = ContextCompat.getDrawable(context, R.drawable.ic_vehicle_selector);
                break;
        }

        // Skipping the null case keeps the layout's icon rather than clearing it when a route has
        // no selector drawable.
        if (null != icon) {
            holder.getIcon().setImageDrawable(icon);
        }
    }

    /**
     * Determines the title attributes to display for the given item's navigation route.
     *
     * @param context     the context
     * @param item     the nav item
     * @param isSelected whether or not the item is currently selected
     * @param holder     view holder
     */
    public final void bindTitle(Context context, GlobalNavigationItem item, boolean isSelected, NavItemHolder holder) {
        TextView titleView = holder.getTitle();
        ImageView icon = holder.getIcon();
        titleView.setText(item.getTitle());
        Typeface mediumTypeface = TypefaceProvider.getTypeFace(context, "ATFabriga-Medium.ttf");
        Typeface regularTypeface = TypefaceProvider.getTypeFace(context, "ATFabriga-Regular.ttf");
        // Both typefaces are looked up on every bind, even though only one is applied.
        titleView.setTypeface((isSelected ? mediumTypeface : regularTypeface));
        titleView.setTextColor(ContextCompat.getColor(context, (isSelected ? R.color.cyan_dark : R.color.ui_action)));
        // Marking the icon selected is what lets the selector drawables from bindIcon show their
        // selected state.
        icon.setSelected(isSelected);
        // The route is rewritten on every bind, so a recycled view always reports the route of the
        // item it now shows.
        holder.setNavRoute(item.getNavigationRoute());
    }

    /**
     * Updates the view used to represent a global navigation item.
     *
     * @param view          the view holder containing view references
     * @param item          the global nav item
     * @param context       the activity context
     * @param isSelected    whether or not this item is selected
     *
     * Note: View state is managed using the view holder pattern
     */
    public void bind(Object view, GlobalNavigationItem item, Context context, boolean isSelected) {
        // The caller must pass the tag set by inflate; any other object fails here with a
        // ClassCastException.
        NavItemHolder holder = (NavItemHolder) view;
        // The title is bound before the icon, so the icon's selected state is already set when its
        // drawable is applied.
        bindTitle(context, item, isSelected, holder);
        bindIcon(holder, item, context);

        // Zero or negative counts hide the badge entirely, so a count of 0 is never shown.
        if (item.getBadgeCount() > 0) {
            holder.getBadge().setVisibility(View.VISIBLE);
            holder.getBadgeCount().setText(String.valueOf(item.getBadgeCount()));

        } else {
            holder.getBadge().setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one nav row and stores its holder as the view tag, so bind can later reuse the
     * views without looking them up again.
     */
    public View inflate(LayoutInflater inflater, NavigationRoute navigationRoute) {
        // create a view holder for the view and attach it as the view's tag
        NavItemHolder navItemHolder = new NavItemHolder();
        // The row is inflated with no parent, so its root layout params are not applied until it
        // is added to a container.
        View view = inflater.inflate(R.layout.list_item_icon_subnav, null);

        navItemHolder.setTitle((TextView) view.findViewById(R.id.title));
        navItemHolder.setIcon((ImageView) view.findViewById(R.id.nav_item_icon));
        navItemHolder.setBadge(view.findViewById(R.id.badge));
        navItemHolder.setBadgeCount((TextView) view.findViewById(R.id.badge_count));
        navItemHolder.setNavRoute(navigationRoute);

        view.setTag(navItemHolder);
        return view;
    }
}

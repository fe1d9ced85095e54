/*
 * Binds the sort option bar layout, which has two required count text views and several views the
 * layout may omit: a filter icon, filter text, a header outline, an icon badge, a nested spinner
 * layout and a tooltip icon. bind checks the two required views in order, then fills each optional
 * field with whatever is found, or null. The nested spinner layout, when present, gets its own
 * binding through SpinnerSortByLayoutBinding.bind. The root and sortView end up as the same view
 * object.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ViewSortOptionBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ATTextView count;

  @NonNull
  public final ATTextView countText;

  @Nullable
  public final AppCompatImageView filterIcon;

  @Nullable
  public final TextView filters;

  @Nullable
  public final View headerOutline;

  @Nullable
  public final TextView iconBadge;

  /**
   * A nested binding, not a view. It is null whenever the layout has no view with the
   * sortBySpinnerLayout ID.
   */
  @Nullable
  public final SpinnerSortByLayoutBinding sortBySpinnerLayout;

  @Nullable
  public final ImageView sortInfoTooltipIcon;

  /**
   * bind always fills this with the root itself, so it names no separate child.
   */
  @NonNull
  public final View sortView;

  public ViewSortOptionBarBinding(@NonNull View rootView, @NonNull ATTextView count,
      @NonNull ATTextView countText, @Nullable AppCompatImageView filterIcon,
      @Nullable TextView filters, @Nullable View headerOutline, @Nullable TextView iconBadge,
      @Nullable SpinnerSortByLayoutBinding sortBySpinnerLayout,
      @Nullable ImageView sortInfoTooltipIcon, @NonNull View sortView) {
    this.rootView = rootView;
    this.count = count;
    this.countText = countText;
    this.filterIcon = filterIcon;
    this.filters = filters;
    this.headerOutline = headerOutline;
    this.iconBadge = iconBadge;
    this.sortBySpinnerLayout = sortBySpinnerLayout;
    this.sortInfoTooltipIcon = sortInfoTooltipIcon;
    this.sortView = sortView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSortOptionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSortOptionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sort_option_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSortOptionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count;
      ATTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.countText;
      ATTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // From here on each lookup updates id but none breaks, so a failure can only report count or
      // countText.
      id = R.id.filterIcon;
      AppCompatImageView filterIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.filters;
      TextView filters = ViewBindings.findChildViewById(rootView, id);

      id = R.id.header_outline;
      View headerOutline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iconBadge;
      TextView iconBadge = ViewBindings.findChildViewById(rootView, id);

      id = R.id.sortBySpinnerLayout;
      View sortBySpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      SpinnerSortByLayoutBinding sortBySpinnerLayoutBinding;
      // If the nested bind throws for one of its own missing views, that exception leaves this
      // method unchanged and names the nested layout's ID, not one of this layout's IDs.
      if (sortBySpinnerLayout != null) {
        sortBySpinnerLayoutBinding = SpinnerSortByLayoutBinding.bind(sortBySpinnerLayout);
      } else {
        sortBySpinnerLayoutBinding = null;
      }

      id = R.id.sortInfoTooltipIcon;
      ImageView sortInfoTooltipIcon = ViewBindings.findChildViewById(rootView, id);

      // rootView is passed twice: once as the root and once as sortView.
      return new ViewSortOptionBarBinding(rootView, count, countText, filterIcon, filters,
          headerOutline, iconBadge, sortBySpinnerLayoutBinding, sortInfoTooltipIcon, rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

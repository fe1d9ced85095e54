/*
 * Binds the option bar layout: a required sort option header plus a tooltip icon and divider that
 * the layout may leave out. bind looks up the two optional views without checking them, then the
 * required header, and throws, naming the header's ID, if the header is absent. The root is kept
 * as a plain View, so any root type is accepted.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewOptionHeader;

public final class ViewOptionBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Null when the inflated layout has no view with this ID, so callers must check before use; the
   * same holds for the tooltip icon below.
   */
  @Nullable
  public final View sortInfoTooltipDivider;

  @Nullable
  public final ImageView sortInfoTooltipIcon;

  @NonNull
  public final ATRecyclerViewOptionHeader viewSortOptionBar;

  public ViewOptionBarBinding(@NonNull View rootView, @Nullable View sortInfoTooltipDivider,
      @Nullable ImageView sortInfoTooltipIcon,
      @NonNull ATRecyclerViewOptionHeader viewSortOptionBar) {
    this.rootView = rootView;
    this.sortInfoTooltipDivider = sortInfoTooltipDivider;
    this.sortInfoTooltipIcon = sortInfoTooltipIcon;
    this.viewSortOptionBar = viewSortOptionBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOptionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOptionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_option_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The optional lookups use the ID constants directly and never break, so id is only ever set
      // for the required header.
      View sortInfoTooltipDivider = ViewBindings.findChildViewById(rootView, R.id.sortInfoTooltipDivider);

      ImageView sortInfoTooltipIcon = ViewBindings.findChildViewById(rootView, R.id.sortInfoTooltipIcon);

      id = R.id.view_sort_option_bar;
      ATRecyclerViewOptionHeader viewSortOptionBar = ViewBindings.findChildViewById(rootView, id);
      if (viewSortOptionBar == null) {
        break missingId;
      }

      return new ViewOptionBarBinding(rootView, sortInfoTooltipDivider, sortInfoTooltipIcon,
          viewSortOptionBar);
    }
    // Only the header lookup can break, so this message always names the header's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

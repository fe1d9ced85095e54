/*
 * Binds the near-me list layout, a LinearLayout root holding a grid and two included sub-layouts.
 * bind finds the root of each include by id and passes it to that sub-layout's own binding class,
 * so those two fields hold bindings, not views. Lookups run in field order, and the first missing
 * id is reported in the thrown exception.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentNearmeListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the binding for the included sub-layout whose root carries the platform empty id, not
   * the view itself; its inner views are reached through this binding.
   */
  @NonNull
  public final PartialPerformingOpBinding empty;

  @NonNull
  public final GridView list;

  @NonNull
  public final HeaderNearMeBinding nearMeHeader;

  public FragmentNearmeListBinding(@NonNull LinearLayout rootView,
      @NonNull PartialPerformingOpBinding empty, @NonNull GridView list,
      @NonNull HeaderNearMeBinding nearMeHeader) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.nearMeHeader = nearMeHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearmeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearmeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nearme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearmeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the platform id android.R.id.empty rather than an app id, so the layout must declare
      // that id for this lookup to succeed.
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Bound as soon as it is found, before the grid is checked, so this inner bind runs even
      // when a later lookup fails.
      PartialPerformingOpBinding binding_empty = PartialPerformingOpBinding.bind(empty);

      // Also a platform id. The view found must be a GridView, or the assignment throws
      // ClassCastException.
      id = android.R.id.list;
      GridView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.near_me_header;
      View nearMeHeader = ViewBindings.findChildViewById(rootView, id);
      if (nearMeHeader == null) {
        break missingId;
      }
      // The header's root is wrapped in its own binding only after the null check, so bind is
      // never handed a null view.
      HeaderNearMeBinding binding_nearMeHeader = HeaderNearMeBinding.bind(nearMeHeader);

      return new FragmentNearmeListBinding((LinearLayout) rootView, binding_empty, list,
          binding_nearMeHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

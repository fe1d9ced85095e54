/*
 * Binds the item_new_car_other_make_header layout, a ConstraintLayout root with a single header
 * TextView, to public final fields. Inflating goes through inflate and then bind. bind finds the
 * one child by ID and builds the holder, or throws naming that ID when it is absent.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemNewCarOtherMakeHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView newCarHeaderTextView;

  public ItemNewCarOtherMakeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView newCarHeaderTextView) {
    this.rootView = rootView;
    this.newCarHeaderTextView = newCarHeaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarOtherMakeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no container layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarOtherMakeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, so the inflated root is returned; addView below
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_car_other_make_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarOtherMakeHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, leave the block and report its ID.
    int id;
    // With only one lookup, the sole ID that can reach the exception below is
    // new_car_header_text_view.
    missingId: {
      id = R.id.new_car_header_text_view;
      TextView newCarHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (newCarHeaderTextView == null) {
        break missingId;
      }

      // The cast requires the root of the bound view to be a ConstraintLayout.
      return new ItemNewCarOtherMakeHeaderBinding((ConstraintLayout) rootView,
          newCarHeaderTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

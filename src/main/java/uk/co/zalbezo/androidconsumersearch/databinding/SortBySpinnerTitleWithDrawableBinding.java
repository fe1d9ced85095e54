/*
 * Binds the sort_by_spinner_title_with_drawable layout, whose ConstraintLayout root must contain
 * an ImageView with id sortIcon. Both inflate paths end in bind, which either returns a binding
 * with both fields set or throws naming the missing icon.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class SortBySpinnerTitleWithDrawableBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout sortBySpinnerTitleWithDrawableRootView;

  @NonNull
  public final ImageView sortIcon;

  public SortBySpinnerTitleWithDrawableBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView sortIcon) {
    this.sortBySpinnerTitleWithDrawableRootView = rootView;
    this.sortIcon = sortIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return sortBySpinnerTitleWithDrawableRootView;
  }

  @NonNull
  public static SortBySpinnerTitleWithDrawableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortBySpinnerTitleWithDrawableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the parent, when given, only supplies layout
    // parameters until addView below attaches it.
    View root = inflater.inflate(R.layout.sort_by_spinner_title_with_drawable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortBySpinnerTitleWithDrawableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing required view.
    int id;
    // With a single required view the labelled block has one exit: success returns inside it, and
    // reaching the code after it means sortIcon was not found.
    missingId: {
      id = R.id.sortIcon;
      ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new SortBySpinnerTitleWithDrawableBinding((ConstraintLayout) rootView, sortIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

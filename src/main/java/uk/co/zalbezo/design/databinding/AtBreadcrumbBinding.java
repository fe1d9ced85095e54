/*
 * View binding for the breadcrumb layout, whose ConstraintLayout root doubles as breadcrumbRoot
 * and holds a crumb container and a progress bar view. bind finds both children by id and throws
 * with the missing view's resource name if either one is absent.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtBreadcrumbBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout breadcrumbRoot;

  @NonNull
  public final LinearLayout crumbContainer;

  @NonNull
  public final View progressBar;

  public AtBreadcrumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout breadcrumbRoot, @NonNull LinearLayout crumbContainer,
      @NonNull View progressBar) {
    this.rootView = rootView;
    this.breadcrumbRoot = breadcrumbRoot;
    this.crumbContainer = crumbContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtBreadcrumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtBreadcrumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When asked, attaching is done by hand after inflation, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.at_breadcrumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtBreadcrumbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is breadcrumbRoot; this cast runs before any lookup, so a root that is not
      // a ConstraintLayout fails with ClassCastException first.
      ConstraintLayout breadcrumbRoot = (ConstraintLayout) rootView;

      id = R.id.crumbContainer;
      LinearLayout crumbContainer = ViewBindings.findChildViewById(rootView, id);
      if (crumbContainer == null) {
        break missingId;
      }

      // progressBar only has to be a View, so any view class works under this id.
      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView and breadcrumbRoot end up as the same object.
      return new AtBreadcrumbBinding((ConstraintLayout) rootView, breadcrumbRoot, crumbContainer,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

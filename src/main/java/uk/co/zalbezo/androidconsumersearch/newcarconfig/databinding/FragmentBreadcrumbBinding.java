/*
 * Binds the breadcrumb fragment layout, whose root must be a ConstraintLayout, to five nested
 * breadcrumb bindings, one per step. inflate builds the tree from fragment_breadcrumb and passes
 * it to bind. bind requires all five breadcrumb views, wraps each in its own binding class, and
 * throws naming the first absent id. Because of the root cast in bind, a root of another type
 * fails with ClassCastException rather than the missing-view message.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class FragmentBreadcrumbBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root before construction; getRoot returns it
   * with that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each breadcrumb field is a nested binding, not a View; a step's own views are reached through
   * it. All five are required, so none is ever null.
   */
  @NonNull
  public final BreadcrumbMotion1To2StartBinding breadcrumb1;

  @NonNull
  public final BreadcrumbMotion2To3StartBinding breadcrumb2;

  @NonNull
  public final BreadcrumbMotion3To4StartBinding breadcrumb3;

  @NonNull
  public final BreadcrumbMotion4To5StartBinding breadcrumb4;

  @NonNull
  public final BreadcrumbMotion5StartBinding breadcrumb5;

  /**
   * Stores the arguments without checks. Only bind guarantees that the five nested bindings exist.
   */
  public FragmentBreadcrumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull BreadcrumbMotion1To2StartBinding breadcrumb1,
      @NonNull BreadcrumbMotion2To3StartBinding breadcrumb2,
      @NonNull BreadcrumbMotion3To4StartBinding breadcrumb3,
      @NonNull BreadcrumbMotion4To5StartBinding breadcrumb4,
      @NonNull BreadcrumbMotion5StartBinding breadcrumb5) {
    this.rootView = rootView;
    this.breadcrumb1 = breadcrumb1;
    this.breadcrumb2 = breadcrumb2;
    this.breadcrumb3 = breadcrumb3;
    this.breadcrumb4 = breadcrumb4;
    this.breadcrumb5 = breadcrumb5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBreadcrumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBreadcrumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, while false keeps the returned view as the
    // layout's own root. The attach below happens only on request.
    View root = inflater.inflate(R.layout.fragment_breadcrumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBreadcrumbBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are checked in step order 1 to 5. If both breadcrumb_2 and breadcrumb_4 are missing,
    // only breadcrumb_2 is named, because the block exits at the first miss.
    missingId: {
      id = R.id.breadcrumb_1;
      View breadcrumb1 = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumb1 == null) {
        break missingId;
      }
      // Each step's view is wrapped by a different binding class. Steps 1 to 4 use the To binding
      // for the next step, and step 5 uses its own.
      BreadcrumbMotion1To2StartBinding binding_breadcrumb1 = BreadcrumbMotion1To2StartBinding.bind(breadcrumb1);

      id = R.id.breadcrumb_2;
      View breadcrumb2 = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumb2 == null) {
        break missingId;
      }
      BreadcrumbMotion2To3StartBinding binding_breadcrumb2 = BreadcrumbMotion2To3StartBinding.bind(breadcrumb2);

      id = R.id.breadcrumb_3;
      View breadcrumb3 = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumb3 == null) {
        break missingId;
      }
      BreadcrumbMotion3To4StartBinding binding_breadcrumb3 = BreadcrumbMotion3To4StartBinding.bind(breadcrumb3);

      id = R.id.breadcrumb_4;
      View breadcrumb4 = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumb4 == null) {
        break missingId;
      }
      BreadcrumbMotion4To5StartBinding binding_breadcrumb4 = BreadcrumbMotion4To5StartBinding.bind(breadcrumb4);

      id = R.id.breadcrumb_5;
      View breadcrumb5 = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumb5 == null) {
        break missingId;
      }
      BreadcrumbMotion5StartBinding binding_breadcrumb5 = BreadcrumbMotion5StartBinding.bind(breadcrumb5);

      // The root cast runs only after all five lookups succeed, so a missing breadcrumb is
      // reported before a wrong root type would be.
      return new FragmentBreadcrumbBinding((ConstraintLayout) rootView, binding_breadcrumb1,
          binding_breadcrumb2, binding_breadcrumb3, binding_breadcrumb4, binding_breadcrumb5);
    }
    // id still holds the breadcrumb id whose lookup failed, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

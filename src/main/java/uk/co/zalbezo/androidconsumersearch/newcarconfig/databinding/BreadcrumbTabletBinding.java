/*
 * Binds the views of the breadcrumb_tablet layout to typed final fields, so callers reach each
 * view without repeated lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind can also take a view that was inflated elsewhere. It resolves each required child by
 * id and hands them all to the constructor. The root is a ConstraintLayout, not a MotionLayout. It
 * holds five breadcrumb ImageViews, four connecting line views and five step labels, with no
 * separate field pointing back to the root.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

/**
 * getRoot exposes the ConstraintLayout root; every other field is a child of it, found by id.
 */
public final class BreadcrumbTabletBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. Unlike the motion bindings, it is not also stored in a
   * second field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView breadcrumb1Tablet;

  @NonNull
  public final ImageView breadcrumb2Tablet;

  @NonNull
  public final ImageView breadcrumb3Tablet;

  @NonNull
  public final ImageView breadcrumb4Tablet;

  @NonNull
  public final ImageView breadcrumb5Tablet;

  @NonNull
  public final TextView chooseSeller;

  @NonNull
  public final TextView configure;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView findCar;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final TextView summary;

  /**
   * The constructor stores the views as given without checking them; bind is the path that ensures
   * each one was found.
   */
  public BreadcrumbTabletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView breadcrumb1Tablet, @NonNull ImageView breadcrumb2Tablet,
      @NonNull ImageView breadcrumb3Tablet, @NonNull ImageView breadcrumb4Tablet,
      @NonNull ImageView breadcrumb5Tablet, @NonNull TextView chooseSeller,
      @NonNull TextView configure, @NonNull TextView contact, @NonNull TextView findCar,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull TextView summary) {
    this.rootView = rootView;
    this.breadcrumb1Tablet = breadcrumb1Tablet;
    this.breadcrumb2Tablet = breadcrumb2Tablet;
    this.breadcrumb3Tablet = breadcrumb3Tablet;
    this.breadcrumb4Tablet = breadcrumb4Tablet;
    this.breadcrumb5Tablet = breadcrumb5Tablet;
    this.chooseSeller = chooseSeller;
    this.configure = configure;
    this.contact = contact;
    this.findCar = findCar;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.summary = summary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and takes no layout params from a
   * container.
   */
  @NonNull
  public static BreadcrumbTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only informs layout params during inflation; the view is added afterwards, and only
   * when attachToParent is true. The parent must be non-null in that case, or addView cannot run.
   */
  @NonNull
  public static BreadcrumbTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, so bind searches
    // the right tree.
    View root = inflater.inflate(R.layout.breadcrumb_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id, or ClassCastException if rootView is
   * not a ConstraintLayout.
   */
  @NonNull
  public static BreadcrumbTabletBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the failing resource id, which
    // the code after the block reports.
    missingId: {
      id = R.id.breadcrumb1Tablet;
      ImageView breadcrumb1Tablet = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumb1Tablet == null) {
        break missingId;
      }

      id = R.id.breadcrumb2Tablet;
      ImageView breadcrumb2Tablet = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumb2Tablet == null) {
        break missingId;
      }

      id = R.id.breadcrumb3Tablet;
      ImageView breadcrumb3Tablet = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumb3Tablet == null) {
        break missingId;
      }

      id = R.id.breadcrumb4Tablet;
      ImageView breadcrumb4Tablet = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumb4Tablet == null) {
        break missingId;
      }

      id = R.id.breadcrumb5Tablet;
      ImageView breadcrumb5Tablet = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumb5Tablet == null) {
        break missingId;
      }

      id = R.id.chooseSeller;
      TextView chooseSeller = ViewBindings.findChildViewById(rootView, id);
      if (chooseSeller == null) {
        break missingId;
      }

      id = R.id.configure;
      TextView configure = ViewBindings.findChildViewById(rootView, id);
      if (configure == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      // The field is named findCar, but the resource id it looks up is find_car.
      id = R.id.find_car;
      TextView findCar = ViewBindings.findChildViewById(rootView, id);
      if (findCar == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The only cast of rootView happens here, after all fourteen lookups. A root that is not a
      // ConstraintLayout is therefore reported only when every child was found; any absent child
      // is reported first.
      return new BreadcrumbTabletBinding((ConstraintLayout) rootView, breadcrumb1Tablet,
          breadcrumb2Tablet, breadcrumb3Tablet, breadcrumb4Tablet, breadcrumb5Tablet, chooseSeller,
          configure, contact, findCar, line1, line2, line3, line4, summary);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // resource rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

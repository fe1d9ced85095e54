/*
 * Binds the views of the breadcrumb_motion_4_to_5_start layout to typed final fields, so callers
 * reach each view without repeated lookups. Either inflate overload builds the layout and passes
 * its root to bind. bind can also take a view that was inflated elsewhere. It resolves each
 * required child by id and hands them all to the constructor. The set of views differs from the
 * 3-to-4 binding: this one adds blueTick4, contact, line5 and number5Cyan, and drops configure,
 * line2, number2Cyan and number3.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

/**
 * getRoot exposes the MotionLayout root, which is the view to place into a hierarchy; every other
 * field except motionLayout4To5 is a child of it.
 */
public final class BreadcrumbMotion4To5StartBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. It is the same object as motionLayout4To5, because bind
   * uses rootView for both.
   */
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final View blueTick;

  @NonNull
  public final View blueTick2;

  @NonNull
  public final View blueTick3;

  @NonNull
  public final View blueTick4;

  @NonNull
  public final TextView chooseSeller;

  @NonNull
  public final TextView contact;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  /**
   * This field is not a child lookup: bind fills it with the root itself, so it and rootView refer
   * to one MotionLayout.
   */
  @NonNull
  public final MotionLayout motionLayout4To5;

  @NonNull
  public final View number3Cyan;

  @NonNull
  public final View number4;

  @NonNull
  public final View number4Cyan;

  @NonNull
  public final View number5;

  @NonNull
  public final View number5Cyan;

  @NonNull
  public final TextView summary;

  /**
   * The constructor stores the views as given without checking them; bind is the path that ensures
   * each one was found.
   */
  public BreadcrumbMotion4To5StartBinding(@NonNull MotionLayout rootView, @NonNull View blueTick,
      @NonNull View blueTick2, @NonNull View blueTick3, @NonNull View blueTick4,
      @NonNull TextView chooseSeller, @NonNull TextView contact, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull MotionLayout motionLayout4To5,
      @NonNull View number3Cyan, @NonNull View number4, @NonNull View number4Cyan,
      @NonNull View number5, @NonNull View number5Cyan, @NonNull TextView summary) {
    this.rootView = rootView;
    this.blueTick = blueTick;
    this.blueTick2 = blueTick2;
    this.blueTick3 = blueTick3;
    this.blueTick4 = blueTick4;
    this.chooseSeller = chooseSeller;
    this.contact = contact;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.motionLayout4To5 = motionLayout4To5;
    this.number3Cyan = number3Cyan;
    this.number4 = number4;
    this.number4Cyan = number4Cyan;
    this.number5 = number5;
    this.number5Cyan = number5Cyan;
    this.summary = summary;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static BreadcrumbMotion4To5StartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so layout params can be resolved; the view is added
   * afterwards, and only if attachToParent is true. The parent must be non-null whenever
   * attachToParent is true, or addView cannot run.
   */
  @NonNull
  public static BreadcrumbMotion4To5StartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, which bind needs
    // in order to search for the children.
    View root = inflater.inflate(R.layout.breadcrumb_motion_4_to_5_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id, or ClassCastException if rootView is
   * not a MotionLayout.
   */
  @NonNull
  public static BreadcrumbMotion4To5StartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block while id still holds the failing resource
    // id; the block can only end normally through its return.
    missingId: {
      id = R.id.blue_tick;
      View blueTick = ViewBindings.findChildViewById(rootView, id);
      if (blueTick == null) {
        break missingId;
      }

      id = R.id.blue_tick2;
      View blueTick2 = ViewBindings.findChildViewById(rootView, id);
      if (blueTick2 == null) {
        break missingId;
      }

      id = R.id.blue_tick3;
      View blueTick3 = ViewBindings.findChildViewById(rootView, id);
      if (blueTick3 == null) {
        break missingId;
      }

      id = R.id.blue_tick4;
      View blueTick4 = ViewBindings.findChildViewById(rootView, id);
      if (blueTick4 == null) {
        break missingId;
      }

      id = R.id.chooseSeller;
      TextView chooseSeller = ViewBindings.findChildViewById(rootView, id);
      if (chooseSeller == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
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

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      // The cast comes after the blue_tick, chooseSeller, contact and line lookups. A root of
      // another type that also lacks, for example, line5 therefore reports line5 as missing
      // instead of throwing ClassCastException.
      MotionLayout motionLayout4To5 = (MotionLayout) rootView;

      id = R.id.number3Cyan;
      View number3Cyan = ViewBindings.findChildViewById(rootView, id);
      if (number3Cyan == null) {
        break missingId;
      }

      id = R.id.number4;
      View number4 = ViewBindings.findChildViewById(rootView, id);
      if (number4 == null) {
        break missingId;
      }

      id = R.id.number4Cyan;
      View number4Cyan = ViewBindings.findChildViewById(rootView, id);
      if (number4Cyan == null) {
        break missingId;
      }

      id = R.id.number5;
      View number5 = ViewBindings.findChildViewById(rootView, id);
      if (number5 == null) {
        break missingId;
      }

      id = R.id.number5Cyan;
      View number5Cyan = ViewBindings.findChildViewById(rootView, id);
      if (number5Cyan == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // Casting rootView again yields the same object already held in motionLayout4To5.
      return new BreadcrumbMotion4To5StartBinding((MotionLayout) rootView, blueTick, blueTick2,
          blueTick3, blueTick4, chooseSeller, contact, line3, line4, line5, motionLayout4To5,
          number3Cyan, number4, number4Cyan, number5, number5Cyan, summary);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // resource rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

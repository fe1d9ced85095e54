/*
 * Binds a breadcrumb layout whose root is a MotionLayout, exposing its tick, lines, numbered
 * markers and two labels as typed fields. inflate builds the tree and calls bind, which checks
 * each child id in turn and throws a NullPointerException naming the first one that is absent.
 * Every field is required, so a returned binding has no null references.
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

public final class BreadcrumbMotion1To2StartBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final View blueTick;

  @NonNull
  public final TextView configure;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  /**
   * Refers to the root itself rather than a child, so it is the same object as rootView.
   */
  @NonNull
  public final MotionLayout motionLayout1To2;

  @NonNull
  public final View number1;

  @NonNull
  public final View number2;

  @NonNull
  public final View number2Cyan;

  @NonNull
  public final View number3;

  @NonNull
  public final View number4;

  @NonNull
  public final View number5;

  @NonNull
  public final TextView selectACar;

  public BreadcrumbMotion1To2StartBinding(@NonNull MotionLayout rootView,
      @NonNull View blueTick, @NonNull TextView configure, @NonNull View line, @NonNull View line2,
      @NonNull MotionLayout motionLayout1To2, @NonNull View number1, @NonNull View number2,
      @NonNull View number2Cyan, @NonNull View number3, @NonNull View number4,
      @NonNull View number5, @NonNull TextView selectACar) {
    this.rootView = rootView;
    this.blueTick = blueTick;
    this.configure = configure;
    this.line = line;
    this.line2 = line2;
    this.motionLayout1To2 = motionLayout1To2;
    this.number1 = number1;
    this.number2 = number2;
    this.number2Cyan = number2Cyan;
    this.number3 = number3;
    this.number4 = number4;
    this.number5 = number5;
    this.selectACar = selectACar;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadcrumbMotion1To2StartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreadcrumbMotion1To2StartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: the parent only supplies layout params, and the addView
    // below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.breadcrumb_motion_1_to_2_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadcrumbMotion1To2StartBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to report it.
    int id;
    // Lookups run in field order, and a break keeps id at the failed lookup. If number2 and
    // number5 were both missing, id would stay at number2 and only that name would be reported.
    missingId: {
      id = R.id.blueTick;
      View blueTick = ViewBindings.findChildViewById(rootView, id);
      if (blueTick == null) {
        break missingId;
      }

      id = R.id.configure;
      TextView configure = ViewBindings.findChildViewById(rootView, id);
      if (configure == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so it cannot be missing, but it throws
      // ClassCastException if the root is not a MotionLayout. id is left unchanged by this step.
      MotionLayout motionLayout1To2 = (MotionLayout) rootView;

      id = R.id.number1;
      View number1 = ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number2;
      View number2 = ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number2Cyan;
      View number2Cyan = ViewBindings.findChildViewById(rootView, id);
      if (number2Cyan == null) {
        break missingId;
      }

      id = R.id.number3;
      View number3 = ViewBindings.findChildViewById(rootView, id);
      if (number3 == null) {
        break missingId;
      }

      id = R.id.number4;
      View number4 = ViewBindings.findChildViewById(rootView, id);
      if (number4 == null) {
        break missingId;
      }

      id = R.id.number5;
      View number5 = ViewBindings.findChildViewById(rootView, id);
      if (number5 == null) {
        break missingId;
      }

      id = R.id.selectACar;
      TextView selectACar = ViewBindings.findChildViewById(rootView, id);
      if (selectACar == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, giving the same object already held in
      // motionLayout1To2.
      return new BreadcrumbMotion1To2StartBinding((MotionLayout) rootView, blueTick, configure,
          line, line2, motionLayout1To2, number1, number2, number2Cyan, number3, number4, number5,
          selectACar);
    }
    // Converts the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a MotionLayout-rooted breadcrumb layout that has the views of the 1To2 binding plus a
 * second tick, a third line, a cyan third marker and a summary label. inflate builds the tree from
 * its resource and hands the root to bind. bind looks up fifteen child ids in order and throws a
 * NullPointerException naming the first one that is missing. All fields are required, so a
 * returned binding holds no nulls, and motionLayout2To3 is the root itself.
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

public final class BreadcrumbMotion2To3StartBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final View blueTick;

  @NonNull
  public final View blueTick2;

  @NonNull
  public final TextView configure;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * Same object as rootView, because bind fills it from a cast of the root rather than a child
   * lookup.
   */
  @NonNull
  public final MotionLayout motionLayout2To3;

  @NonNull
  public final View number1;

  @NonNull
  public final View number2;

  @NonNull
  public final View number2Cyan;

  @NonNull
  public final View number3;

  @NonNull
  public final View number3Cyan;

  @NonNull
  public final View number4;

  @NonNull
  public final View number5;

  @NonNull
  public final TextView selectACar;

  @NonNull
  public final TextView summary;

  /**
   * Only stores the references and does no checks, so calling it directly skips the null checks
   * that bind makes.
   */
  public BreadcrumbMotion2To3StartBinding(@NonNull MotionLayout rootView, @NonNull View blueTick,
      @NonNull View blueTick2, @NonNull TextView configure, @NonNull View line,
      @NonNull View line2, @NonNull View line3, @NonNull MotionLayout motionLayout2To3,
      @NonNull View number1, @NonNull View number2, @NonNull View number2Cyan,
      @NonNull View number3, @NonNull View number3Cyan, @NonNull View number4,
      @NonNull View number5, @NonNull TextView selectACar, @NonNull TextView summary) {
    this.rootView = rootView;
    this.blueTick = blueTick;
    this.blueTick2 = blueTick2;
    this.configure = configure;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.motionLayout2To3 = motionLayout2To3;
    this.number1 = number1;
    this.number2 = number2;
    this.number2Cyan = number2Cyan;
    this.number3 = number3;
    this.number3Cyan = number3Cyan;
    this.number4 = number4;
    this.number5 = number5;
    this.selectACar = selectACar;
    this.summary = summary;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadcrumbMotion2To3StartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreadcrumbMotion2To3StartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the code adds the root
    // itself, which fails if parent is null.
    View root = inflater.inflate(R.layout.breadcrumb_motion_2_to_3_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadcrumbMotion2To3StartBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to report it.
    int id;
    // Each required lookup sets id first, so a break leaves id at the view that was missing. For
    // example, with only summary absent, all fourteen earlier checks pass and id stays at
    // R.id.summary.
    missingId: {
      id = R.id.blueTick;
      View blueTick = ViewBindings.findChildViewById(rootView, id);
      if (blueTick == null) {
        break missingId;
      }

      id = R.id.blueTick2;
      View blueTick2 = ViewBindings.findChildViewById(rootView, id);
      if (blueTick2 == null) {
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

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      // A cast rather than a lookup: it cannot be missing, but a root of another type throws
      // ClassCastException before number1 is checked.
      MotionLayout motionLayout2To3 = (MotionLayout) rootView;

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

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // rootView and motionLayout2To3 are the same object, passed through two parameters.
      return new BreadcrumbMotion2To3StartBinding((MotionLayout) rootView, blueTick, blueTick2,
          configure, line, line2, line3, motionLayout2To3, number1, number2, number2Cyan, number3,
          number3Cyan, number4, number5, selectACar, summary);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the three text options of the my-car dialog layout, whose root is a
 * ScrollView. inflate builds the view tree from the layout resource and passes it to bind. bind
 * finds the options in a fixed order and either returns a full binding or throws, naming the first
 * option that is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentMyCarDialogBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ATTextView myCarDialogNoThanks;

  @NonNull
  public final ATTextView myCarDialogRemindMeLater;

  @NonNull
  public final ATTextView myCarDialogValueMyCar;

  public FragmentMyCarDialogBinding(@NonNull ScrollView rootView,
      @NonNull ATTextView myCarDialogNoThanks, @NonNull ATTextView myCarDialogRemindMeLater,
      @NonNull ATTextView myCarDialogValueMyCar) {
    this.rootView = rootView;
    this.myCarDialogNoThanks = myCarDialogNoThanks;
    this.myCarDialogRemindMeLater = myCarDialogRemindMeLater;
    this.myCarDialogValueMyCar = myCarDialogValueMyCar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflater, but the root is added to it only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_my_car_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCarDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup in the order no thanks, remind me later, value my car. If only
    // my_car_dialog_value_my_car is missing, the first two checks pass and id is left on that
    // third id for the message.
    missingId: {
      id = R.id.my_car_dialog_no_thanks;
      ATTextView myCarDialogNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (myCarDialogNoThanks == null) {
        break missingId;
      }

      id = R.id.my_car_dialog_remind_me_later;
      ATTextView myCarDialogRemindMeLater = ViewBindings.findChildViewById(rootView, id);
      if (myCarDialogRemindMeLater == null) {
        break missingId;
      }

      id = R.id.my_car_dialog_value_my_car;
      ATTextView myCarDialogValueMyCar = ViewBindings.findChildViewById(rootView, id);
      if (myCarDialogValueMyCar == null) {
        break missingId;
      }

      // Every required option was found; the cast throws ClassCastException unless the root is a
      // ScrollView.
      return new FragmentMyCarDialogBinding((ScrollView) rootView, myCarDialogNoThanks,
          myCarDialogRemindMeLater, myCarDialogValueMyCar);
    }
    // This is reached only after a break; getResourceName turns the failing id into a readable
    // resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

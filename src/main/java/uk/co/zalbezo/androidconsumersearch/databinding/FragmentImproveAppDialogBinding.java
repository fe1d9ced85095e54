/*
 * Holds typed references to the three text options of the improve-app dialog layout, whose root is
 * a ScrollView. inflate builds the view tree from the layout resource and hands it to bind. bind
 * finds the options in a fixed order and builds an instance only when all three exist; otherwise
 * it throws with the resource name of the first one missing.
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

public final class FragmentImproveAppDialogBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ATTextView improveDialogDontAskMeAgain;

  @NonNull
  public final ATTextView improveDialogNo;

  @NonNull
  public final ATTextView improveDialogYes;

  public FragmentImproveAppDialogBinding(@NonNull ScrollView rootView,
      @NonNull ATTextView improveDialogDontAskMeAgain, @NonNull ATTextView improveDialogNo,
      @NonNull ATTextView improveDialogYes) {
    this.rootView = rootView;
    this.improveDialogDontAskMeAgain = improveDialogDontAskMeAgain;
    this.improveDialogNo = improveDialogNo;
    this.improveDialogYes = improveDialogYes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImproveAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImproveAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so the root takes its layout params; adding the root to
    // the parent happens separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_improve_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImproveAppDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id follows the lookup order: don't-ask-again, then no, then yes. If both the no and yes
    // options were missing, the break happens at the no lookup, so id and the message name only
    // improve_dialog_no.
    missingId: {
      id = R.id.improve_dialog_dont_ask_me_again;
      ATTextView improveDialogDontAskMeAgain = ViewBindings.findChildViewById(rootView, id);
      if (improveDialogDontAskMeAgain == null) {
        break missingId;
      }

      id = R.id.improve_dialog_no;
      ATTextView improveDialogNo = ViewBindings.findChildViewById(rootView, id);
      if (improveDialogNo == null) {
        break missingId;
      }

      id = R.id.improve_dialog_yes;
      ATTextView improveDialogYes = ViewBindings.findChildViewById(rootView, id);
      if (improveDialogYes == null) {
        break missingId;
      }

      // All three lookups succeeded here; the cast throws ClassCastException unless the root is a
      // ScrollView.
      return new FragmentImproveAppDialogBinding((ScrollView) rootView,
          improveDialogDontAskMeAgain, improveDialogNo, improveDialogYes);
    }
    // This is reached only through a break; the resource name of id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

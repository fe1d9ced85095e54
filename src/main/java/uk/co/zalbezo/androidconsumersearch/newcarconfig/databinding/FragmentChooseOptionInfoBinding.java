/*
 * Binds an info layout whose ConstraintLayout root holds a title, a message and a button. The
 * inflate overloads inflate the layout without attaching it, add the root to a parent when asked,
 * and then call bind. bind checks the three children in order and throws a NullPointerException
 * that names the first missing ID.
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
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentChooseOptionInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, taken from the root by bind instead of found by ID.
   */
  @NonNull
  public final ConstraintLayout fragmentBackground;

  @NonNull
  public final ATButton infoButton;

  @NonNull
  public final ATTextView infoMessage;

  @NonNull
  public final ATTextView infoTitle;

  public FragmentChooseOptionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentBackground, @NonNull ATButton infoButton,
      @NonNull ATTextView infoMessage, @NonNull ATTextView infoTitle) {
    this.rootView = rootView;
    this.fragmentBackground = fragmentBackground;
    this.infoButton = infoButton;
    this.infoMessage = infoMessage;
    this.infoTitle = infoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseOptionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseOptionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_option_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseOptionInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout fragmentBackground = (ConstraintLayout) rootView;

      // Checks stop at the first missing view. For example, if no info_button is present, id is
      // R.id.info_button at the break, and the message and title are never looked up.
      id = R.id.info_button;
      ATButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.info_message;
      ATTextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.info_title;
      ATTextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      return new FragmentChooseOptionInfoBinding((ConstraintLayout) rootView, fragmentBackground,
          infoButton, infoMessage, infoTitle);
    }
    // getResourceName turns the stored ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

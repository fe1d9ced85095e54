/*
 * Binds the register-prompt dialog layout: three text views, a ViewPager and a LinearLayout, all
 * held as final fields under a ScrollView root. Instances come from bind, which both inflate
 * overloads call on the freshly inflated root, so every field is non-null once construction
 * succeeds. Lookups run in field order, and the first absent id ends binding with a
 * NullPointerException naming that id.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentRegisterDialogBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ATTextView dontAskMeAgainDialog;

  /**
   * bind only stores the pager; no adapter or listener is set here.
   */
  @NonNull
  public final ViewPager registerDialogPager;

  /**
   * Found by id like the others; bind adds none of its children and removes none.
   */
  @NonNull
  public final LinearLayout registerIndicatorContainer;

  @NonNull
  public final ATTextView remindMeLaterDialog;

  @NonNull
  public final ATTextView signInRegTextDialog;

  public FragmentRegisterDialogBinding(@NonNull ScrollView rootView,
      @NonNull ATTextView dontAskMeAgainDialog, @NonNull ViewPager registerDialogPager,
      @NonNull LinearLayout registerIndicatorContainer, @NonNull ATTextView remindMeLaterDialog,
      @NonNull ATTextView signInRegTextDialog) {
    this.rootView = rootView;
    this.dontAskMeAgainDialog = dontAskMeAgainDialog;
    this.registerDialogPager = registerDialogPager;
    this.registerIndicatorContainer = registerIndicatorContainer;
    this.remindMeLaterDialog = remindMeLaterDialog;
    this.signInRegTextDialog = signInRegTextDialog;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach: the view is created detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so root is always the layout's
    // own top view and can be passed straight to bind.
    View root = inflater.inflate(R.layout.fragment_register_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterDialogBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.dont_ask_me_again_dialog;
      ATTextView dontAskMeAgainDialog = ViewBindings.findChildViewById(rootView, id);
      if (dontAskMeAgainDialog == null) {
        break missingId;
      }

      id = R.id.register_dialog_pager;
      ViewPager registerDialogPager = ViewBindings.findChildViewById(rootView, id);
      if (registerDialogPager == null) {
        break missingId;
      }

      id = R.id.register_indicator_container;
      LinearLayout registerIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.remind_me_later_dialog;
      ATTextView remindMeLaterDialog = ViewBindings.findChildViewById(rootView, id);
      if (remindMeLaterDialog == null) {
        break missingId;
      }

      id = R.id.sign_in_reg_text_dialog;
      ATTextView signInRegTextDialog = ViewBindings.findChildViewById(rootView, id);
      if (signInRegTextDialog == null) {
        break missingId;
      }

      // Every local here is non-null, since each null result broke out of the block; the cast
      // requires the layout's top view to be a ScrollView.
      return new FragmentRegisterDialogBinding((ScrollView) rootView, dontAskMeAgainDialog,
          registerDialogPager, registerIndicatorContainer, remindMeLaterDialog,
          signInRegTextDialog);
    }
    // id holds the failing lookup; for example, it is R.id.remind_me_later_dialog when the first
    // three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

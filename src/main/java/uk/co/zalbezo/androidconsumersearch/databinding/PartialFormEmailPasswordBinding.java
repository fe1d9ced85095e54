/*
 * Binds a LinearLayout holding an email EditText and a password EditText. inflate builds it from
 * partial_form_email_password, and FragmentSignInBinding.bind also builds one from its include
 * view. Failures here therefore also surface through the sign-in screen's bind.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class PartialFormEmailPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText emailFormEditTextEmail;

  @NonNull
  public final EditText emailFormPasswordEditText;

  public PartialFormEmailPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText emailFormEditTextEmail, @NonNull EditText emailFormPasswordEditText) {
    this.rootView = rootView;
    this.emailFormEditTextEmail = emailFormEditTextEmail;
    this.emailFormPasswordEditText = emailFormPasswordEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialFormEmailPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialFormEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. attachToParent true needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.partial_form_email_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialFormEmailPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emailFormEditTextEmail;
      // The lookup covers the root's descendants but not the root itself.
      EditText emailFormEditTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (emailFormEditTextEmail == null) {
        break missingId;
      }

      id = R.id.emailFormPasswordEditText;
      EditText emailFormPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailFormPasswordEditText == null) {
        break missingId;
      }

      // When reached through FragmentSignInBinding, rootView is the include view. A root that is
      // not a LinearLayout throws ClassCastException here.
      return new PartialFormEmailPasswordBinding((LinearLayout) rootView, emailFormEditTextEmail,
          emailFormPasswordEditText);
    }
    // If both fields are absent, only emailFormEditTextEmail is named, since its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

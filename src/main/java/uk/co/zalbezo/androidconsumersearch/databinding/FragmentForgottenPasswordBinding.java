/*
 * Holds typed references to the email field and reset button of the forgotten-password layout,
 * whose root is a LinearLayout. inflate builds the tree from the layout resource and passes it to
 * bind. bind finds both views by id and throws, naming the first one that is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentForgottenPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText emailEditTextForgot;

  @NonNull
  public final ATButton resetPasswordButton;

  public FragmentForgottenPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText emailEditTextForgot, @NonNull ATButton resetPasswordButton) {
    this.rootView = rootView;
    this.emailEditTextForgot = emailEditTextForgot;
    this.resetPasswordButton = resetPasswordButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgottenPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgottenPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent to get its layout params but is attached only when
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_forgotten_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgottenPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. If only the reset
    // button is absent, the email check passes and the message names resetPasswordButton.
    missingId: {
      id = R.id.emailEditTextForgot;
      AppCompatEditText emailEditTextForgot = ViewBindings.findChildViewById(rootView, id);
      if (emailEditTextForgot == null) {
        break missingId;
      }

      id = R.id.resetPasswordButton;
      ATButton resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout.
      return new FragmentForgottenPasswordBinding((LinearLayout) rootView, emailEditTextForgot,
          resetPasswordButton);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

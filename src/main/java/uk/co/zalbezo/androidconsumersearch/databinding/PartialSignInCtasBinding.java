/*
 * Binds a LinearLayout holding two ATButton sign-in actions. inflate builds it from
 * partial_sign_in_ctas and passes the root to bind. FragmentSignInBinding.bind also calls bind on
 * its signInCtas view and keeps the result.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATButton;

public final class PartialSignInCtasBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATButton registerFacebookLoginButton;

  @NonNull
  public final ATButton registerGoogleLoginButton;

  public PartialSignInCtasBinding(@NonNull LinearLayout rootView,
      @NonNull ATButton registerFacebookLoginButton, @NonNull ATButton registerGoogleLoginButton) {
    this.rootView = rootView;
    this.registerFacebookLoginButton = registerFacebookLoginButton;
    this.registerGoogleLoginButton = registerGoogleLoginButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSignInCtasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSignInCtasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root pick up LayoutParams from it
    // without being added. The addView below then needs parent to be non-null.
    View root = inflater.inflate(R.layout.partial_sign_in_ctas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSignInCtasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.registerFacebookLoginButton;
      // This button is checked first, so if both buttons are absent the exception names only this
      // one.
      ATButton registerFacebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (registerFacebookLoginButton == null) {
        break missingId;
      }

      id = R.id.registerGoogleLoginButton;
      ATButton registerGoogleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (registerGoogleLoginButton == null) {
        break missingId;
      }

      // Both lookups have passed by here. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new PartialSignInCtasBinding((LinearLayout) rootView, registerFacebookLoginButton,
          registerGoogleLoginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This is also thrown from inside FragmentSignInBinding.bind, so a message naming one of these
    // buttons can come from the sign-in screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

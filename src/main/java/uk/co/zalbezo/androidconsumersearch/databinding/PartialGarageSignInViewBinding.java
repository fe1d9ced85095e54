/*
 * Binds the garage sign-in layout, whose root is a RelativeLayout, exposing its start button, its
 * button and text containers, a frame container and a text view as final typed fields. Inflation
 * goes through bind, which looks each child up by id and throws on the first absent one, so a
 * returned instance always has every field set.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class PartialGarageSignInViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ATButton getStartedButton;

  @NonNull
  public final LinearLayout loginButtons;

  /**
   * Refers to the root view itself, the same object as rootView, because bind casts the root
   * rather than searching for it.
   */
  @NonNull
  public final RelativeLayout notLoggedInView;

  @NonNull
  public final LinearLayout signedOutText;

  @NonNull
  public final FrameLayout whyRegisterContainer;

  @NonNull
  public final ATTextView whySignUp;

  public PartialGarageSignInViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ATButton getStartedButton, @NonNull LinearLayout loginButtons,
      @NonNull RelativeLayout notLoggedInView, @NonNull LinearLayout signedOutText,
      @NonNull FrameLayout whyRegisterContainer, @NonNull ATTextView whySignUp) {
    this.rootView = rootView;
    this.getStartedButton = getStartedButton;
    this.loginButtons = loginButtons;
    this.notLoggedInView = notLoggedInView;
    this.signedOutText = signedOutText;
    this.whyRegisterContainer = whyRegisterContainer;
    this.whySignUp = whySignUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialGarageSignInViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialGarageSignInViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned and passed to
    // bind; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.partial_garage_sign_in_view, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialGarageSignInViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing only the first one reached
      // is reported.
      id = R.id.getStartedButton;
      ATButton getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.login_buttons;
      LinearLayout loginButtons = ViewBindings.findChildViewById(rootView, id);
      if (loginButtons == null) {
        break missingId;
      }

      // Cast of the root, since the child search does not consider the root. A root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-id exception.
      RelativeLayout notLoggedInView = (RelativeLayout) rootView;

      id = R.id.signed_out_text;
      LinearLayout signedOutText = ViewBindings.findChildViewById(rootView, id);
      if (signedOutText == null) {
        break missingId;
      }

      id = R.id.why_register_container;
      FrameLayout whyRegisterContainer = ViewBindings.findChildViewById(rootView, id);
      if (whyRegisterContainer == null) {
        break missingId;
      }

      id = R.id.whySignUp;
      ATTextView whySignUp = ViewBindings.findChildViewById(rootView, id);
      if (whySignUp == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null views.
      return new PartialGarageSignInViewBinding((RelativeLayout) rootView, getStartedButton,
          loginButtons, notLoggedInView, signedOutText, whyRegisterContainer, whySignUp);
    }
    // id holds the id of the lookup that broke out, which getResourceName turns into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

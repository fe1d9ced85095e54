/*
 * Holds typed references to the sign-in screen's views under a ScrollView root. Both inflate
 * overloads end in bind, which looks up each required child by id and throws on the first one it
 * cannot find. The two included sub-layouts are handed to PartialFormEmailPasswordBinding.bind and
 * PartialSignInCtasBinding.bind, and the binding stores those nested bindings instead of raw
 * views.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView ATTextView;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final PartialFormEmailPasswordBinding include;

  @NonNull
  public final ATButton signInButton;

  @NonNull
  public final PartialSignInCtasBinding signInCtas;

  /**
   * Same object as rootView, because bind fills it with the root itself instead of searching for
   * it.
   */
  @NonNull
  public final ScrollView signInFragment;

  public FragmentSignInBinding(@NonNull ScrollView rootView, @NonNull TextView ATTextView,
      @NonNull TextView forgotPassword, @NonNull PartialFormEmailPasswordBinding include,
      @NonNull ATButton signInButton, @NonNull PartialSignInCtasBinding signInCtas,
      @NonNull ScrollView signInFragment) {
    this.rootView = rootView;
    this.ATTextView = ATTextView;
    this.forgotPassword = forgotPassword;
    this.include = include;
    this.signInButton = signInButton;
    this.signInCtas = signInCtas;
    this.signInFragment = signInFragment;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams for the root from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching is done by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ATTextView;
      TextView ATTextView = ViewBindings.findChildViewById(rootView, id);
      if (ATTextView == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // A nested bind that fails throws with its own missing id. The message can then name a view
      // inside the included layout, such as emailFormEditTextEmail, rather than include.
      PartialFormEmailPasswordBinding binding_include = PartialFormEmailPasswordBinding.bind(include);

      id = R.id.signInButton;
      ATButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signInCtas;
      View signInCtas = ViewBindings.findChildViewById(rootView, id);
      if (signInCtas == null) {
        break missingId;
      }
      PartialSignInCtasBinding binding_signInCtas = PartialSignInCtasBinding.bind(signInCtas);

      ScrollView signInFragment = (ScrollView) rootView;

      // Lookups run in field order, so if forgotPassword and signInButton are both absent the
      // message names forgotPassword. A root that is not a ScrollView throws ClassCastException
      // only here.
      return new FragmentSignInBinding((ScrollView) rootView, ATTextView, forgotPassword,
          binding_include, signInButton, binding_signInCtas, signInFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

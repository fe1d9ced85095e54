/*
 * Binds the register screen's layout to typed fields: four text views, a button, a
 * consent-controls widget and two nested bindings for included sub-layouts. Callers either inflate
 * the layout through inflate, which always routes through bind, or call bind on an existing view.
 * bind resolves children in a fixed order and stops at the first absent one, so a returned
 * instance has every field set. The nested bindings are built from the include roots it finds, and
 * the root is cast to ScrollView.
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
import uk.co.zalbezo.androidconsumersearch.ui.widget.consent.EnquiryConsentControls;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Named ATTextView but typed as a plain TextView; it is looked up by the id R.id.ATTextView.
   */
  @NonNull
  public final TextView ATTextView;

  @NonNull
  public final TextView fragmentRegisterPasswordRules;

  /**
   * Nested binding of type PartialFormEmailPasswordBinding, wrapping the child view with id
   * include; that child's own views are reached through it.
   */
  @NonNull
  public final PartialFormEmailPasswordBinding include;

  @NonNull
  public final ATButton registerButton;

  @NonNull
  public final EnquiryConsentControls registerConsentControls;

  @NonNull
  public final PartialSignInCtasBinding signInCtas;

  @NonNull
  public final TextView skipRegisterTextView;

  @NonNull
  public final TextView termsOfUseLink;

  public FragmentRegisterBinding(@NonNull ScrollView rootView,
      @NonNull TextView ATTextView, @NonNull TextView fragmentRegisterPasswordRules,
      @NonNull PartialFormEmailPasswordBinding include, @NonNull ATButton registerButton,
      @NonNull EnquiryConsentControls registerConsentControls,
      @NonNull PartialSignInCtasBinding signInCtas, @NonNull TextView skipRegisterTextView,
      @NonNull TextView termsOfUseLink) {
    this.rootView = rootView;
    this.ATTextView = ATTextView;
    this.fragmentRegisterPasswordRules = fragmentRegisterPasswordRules;
    this.include = include;
    this.registerButton = registerButton;
    this.registerConsentControls = registerConsentControls;
    this.signInCtas = signInCtas;
    this.skipRegisterTextView = skipRegisterTextView;
    this.termsOfUseLink = termsOfUseLink;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind runs on the inflated layout root; with
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ATTextView;
      TextView ATTextView = ViewBindings.findChildViewById(rootView, id);
      if (ATTextView == null) {
        break missingId;
      }

      id = R.id.fragmentRegisterPasswordRules;
      TextView fragmentRegisterPasswordRules = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegisterPasswordRules == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because it is the root of an included layout; its nested binding
      // is created right after.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind resolves the include's own children. Anything it throws propagates before
      // registerButton is checked, so the order of these steps decides which failure is reported.
      PartialFormEmailPasswordBinding binding_include = PartialFormEmailPasswordBinding.bind(include);

      id = R.id.registerButton;
      ATButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.register_consent_controls;
      EnquiryConsentControls registerConsentControls = ViewBindings.findChildViewById(rootView, id);
      if (registerConsentControls == null) {
        break missingId;
      }

      id = R.id.signInCtas;
      View signInCtas = ViewBindings.findChildViewById(rootView, id);
      if (signInCtas == null) {
        break missingId;
      }
      // Same pattern as include: the found view is handed to PartialSignInCtasBinding.bind, and
      // only the resulting binding is stored.
      PartialSignInCtasBinding binding_signInCtas = PartialSignInCtasBinding.bind(signInCtas);

      id = R.id.skipRegisterTextView;
      TextView skipRegisterTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipRegisterTextView == null) {
        break missingId;
      }

      id = R.id.termsOfUseLink;
      TextView termsOfUseLink = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseLink == null) {
        break missingId;
      }

      return new FragmentRegisterBinding((ScrollView) rootView, ATTextView,
          fragmentRegisterPasswordRules, binding_include, registerButton, registerConsentControls,
          binding_signInCtas, skipRegisterTextView, termsOfUseLink);
    }
    // Only reached by a break, where id is the last value assigned; for example, it is
    // R.id.termsOfUseLink when every other lookup succeeded. getResourceName turns it into its
    // entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

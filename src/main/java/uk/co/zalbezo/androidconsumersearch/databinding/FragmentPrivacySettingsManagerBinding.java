/*
 * Holds typed references to the views of the fragment_privacy_settings_manager layout: a header, a
 * consent option switcher and two text views. inflate creates the view tree and bind resolves all
 * four children by id, requiring every one of them; the first absent id stops the lookup and is
 * reported in a NullPointerException. Each lookup is generic, so the declared local type decides
 * what the found view must be, and a view of another type fails with ClassCastException rather
 * than the missing-view error.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATHeader;
import uk.co.zalbezo.design.views.ATOptionSwitcher;
import uk.co.zalbezo.design.views.ATText;

public final class FragmentPrivacySettingsManagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ATText comscorelink;

  @NonNull
  public final ATOptionSwitcher privacyAllowConsentToggle;

  @NonNull
  public final ATHeader privacyTitle;

  @NonNull
  public final ATText termsOfUse;

  public FragmentPrivacySettingsManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ATText comscorelink, @NonNull ATOptionSwitcher privacyAllowConsentToggle,
      @NonNull ATHeader privacyTitle, @NonNull ATText termsOfUse) {
    this.rootView = rootView;
    this.comscorelink = comscorelink;
    this.privacyAllowConsentToggle = privacyAllowConsentToggle;
    this.privacyTitle = privacyTitle;
    this.termsOfUse = termsOfUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacySettingsManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacySettingsManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root correct layout params without adding it; addView
    // below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_privacy_settings_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacySettingsManagerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to the error below.
    int id;
    // The id variable is updated before each lookup so that, after a break, it names exactly the
    // view that was not found; e.g. with privacy_title absent, the two earlier lookups succeed and
    // the message names privacy_title.
    missingId: {
      id = R.id.comscorelink;
      ATText comscorelink = ViewBindings.findChildViewById(rootView, id);
      if (comscorelink == null) {
        break missingId;
      }

      id = R.id.privacyAllowConsentToggle;
      ATOptionSwitcher privacyAllowConsentToggle = ViewBindings.findChildViewById(rootView, id);
      if (privacyAllowConsentToggle == null) {
        break missingId;
      }

      id = R.id.privacy_title;
      ATHeader privacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      ATText termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      return new FragmentPrivacySettingsManagerBinding((ConstraintLayout) rootView, comscorelink,
          privacyAllowConsentToggle, privacyTitle, termsOfUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

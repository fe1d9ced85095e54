/*
 * Binds the technical specifications disclaimer footer, whose LinearLayout root is also its only
 * named view. inflate creates the view from its layout resource and passes it to bind. bind
 * performs no child lookups: it casts the root and stores it in both fields.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ListItemTechSpecsDisclaimerFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field holds the same object as rootView, because bind reuses the root instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout techSpecsDisclaimerLayout;

  public ListItemTechSpecsDisclaimerFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout techSpecsDisclaimerLayout) {
    this.rootView = rootView;
    this.techSpecsDisclaimerLayout = techSpecsDisclaimerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTechSpecsDisclaimerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTechSpecsDisclaimerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_tech_specs_disclaimer_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTechSpecsDisclaimerFooterBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check turns a null root into a
    // NullPointerException with a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root is not a LinearLayout; no other check
    // applies, since no child view is required.
    LinearLayout techSpecsDisclaimerLayout = (LinearLayout) rootView;

    return new ListItemTechSpecsDisclaimerFooterBinding((LinearLayout) rootView,
        techSpecsDisclaimerLayout);
  }
}

/*
 * Binds the fragment_finance_response layout, whose root is a ScrollView holding an included error
 * screen. inflate builds the tree and delegates to bind. bind finds the included view by id and
 * wraps it in its own FinanceErrorScreenBinding, so callers reach the inner views through that
 * nested object rather than directly. If the included view is absent, bind throws a
 * NullPointerException carrying the resource name.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentFinanceResponseBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final FinanceErrorScreenBinding fragmentFinanceEnquiryErrorScreen;

  public FragmentFinanceResponseBinding(@NonNull ScrollView rootView,
      @NonNull FinanceErrorScreenBinding fragmentFinanceEnquiryErrorScreen) {
    this.rootView = rootView;
    this.fragmentFinanceEnquiryErrorScreen = fragmentFinanceEnquiryErrorScreen;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceResponseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_finance_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceResponseBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its resource id.
    int id;
    missingId: {
      id = R.id.fragment_finance_enquiry_error_screen;
      View fragmentFinanceEnquiryErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFinanceEnquiryErrorScreen == null) {
        break missingId;
      }
      // The nested binding is created only after the null check, so it is never handed a missing
      // view.
      FinanceErrorScreenBinding binding_fragmentFinanceEnquiryErrorScreen = FinanceErrorScreenBinding.bind(fragmentFinanceEnquiryErrorScreen);

      // The cast assumes the layout's root is a ScrollView; any other root type fails here with a
      // ClassCastException.
      return new FragmentFinanceResponseBinding((ScrollView) rootView,
          binding_fragmentFinanceEnquiryErrorScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the finance_calculator_quote_footer layout, whose root is a LinearLayout
 * holding legal texts, links, a divider and two images. inflate creates the tree without letting
 * the inflater attach it, optionally adds it to a parent itself, and then calls bind on the
 * layout's root. bind finds each required child by id in declaration order and builds an instance
 * only when all of them exist. Otherwise it throws a NullPointerException naming the first missing
 * id.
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
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FinanceCalculatorQuoteFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView zalbeZoLegalTextView;

  @NonNull
  public final ContainedImageView financeCalculatorDealerBanner;

  @NonNull
  public final View financeCalculatorFooterDivider;

  @NonNull
  public final ATTextView financeCalculatorLegalTextLink;

  @NonNull
  public final ATTextView financeCalculatorPrivacyPolicy;

  @NonNull
  public final ATTextView financeProviderLegalText;

  @NonNull
  public final ContainedImageView financeProviderLogo;

  /**
   * Stores the given references without checking them; bind is the path that verifies every view
   * is present before this runs.
   */
  public FinanceCalculatorQuoteFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView zalbeZoLegalTextView,
      @NonNull ContainedImageView financeCalculatorDealerBanner,
      @NonNull View financeCalculatorFooterDivider,
      @NonNull ATTextView financeCalculatorLegalTextLink,
      @NonNull ATTextView financeCalculatorPrivacyPolicy,
      @NonNull ATTextView financeProviderLegalText,
      @NonNull ContainedImageView financeProviderLogo) {
    this.rootView = rootView;
    this.zalbeZoLegalTextView = zalbeZoLegalTextView;
    this.financeCalculatorDealerBanner = financeCalculatorDealerBanner;
    this.financeCalculatorFooterDivider = financeCalculatorFooterDivider;
    this.financeCalculatorLegalTextLink = financeCalculatorLegalTextLink;
    this.financeCalculatorPrivacyPolicy = financeCalculatorPrivacyPolicy;
    this.financeProviderLegalText = financeProviderLegalText;
    this.financeProviderLogo = financeProviderLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceCalculatorQuoteFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceCalculatorQuoteFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is always the footer's root; the parent, if any,
    // still supplies the LayoutParams type.
    View root = inflater.inflate(R.layout.finance_calculator_quote_footer, parent, false);
    // A true flag with a null parent fails at addView, so callers must pair attachToParent with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceCalculatorQuoteFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup overwrites id before searching, so on a break the throw below reports exactly
    // the view that was not found.
    missingId: {
      id = R.id.zalbeZoLegalTextView;
      ATTextView zalbeZoLegalTextView = ViewBindings.findChildViewById(rootView, id);
      if (zalbeZoLegalTextView == null) {
        break missingId;
      }

      id = R.id.financeCalculatorDealerBanner;
      ContainedImageView financeCalculatorDealerBanner = ViewBindings.findChildViewById(rootView, id);
      if (financeCalculatorDealerBanner == null) {
        break missingId;
      }

      // Unlike its neighbours, this view's id is written in snake case while the field is camel
      // case. The field name therefore does not predict the resource name; look up the id here
      // when editing the layout.
      id = R.id.finance_calculator_footer_divider;
      View financeCalculatorFooterDivider = ViewBindings.findChildViewById(rootView, id);
      if (financeCalculatorFooterDivider == null) {
        break missingId;
      }

      id = R.id.financeCalculatorLegalTextLink;
      ATTextView financeCalculatorLegalTextLink = ViewBindings.findChildViewById(rootView, id);
      if (financeCalculatorLegalTextLink == null) {
        break missingId;
      }

      id = R.id.financeCalculatorPrivacyPolicy;
      ATTextView financeCalculatorPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (financeCalculatorPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.financeProviderLegalText;
      ATTextView financeProviderLegalText = ViewBindings.findChildViewById(rootView, id);
      if (financeProviderLegalText == null) {
        break missingId;
      }

      id = R.id.financeProviderLogo;
      ContainedImageView financeProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (financeProviderLogo == null) {
        break missingId;
      }

      // Only reached once all seven lookups found a view; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FinanceCalculatorQuoteFooterBinding((LinearLayout) rootView,
          zalbeZoLegalTextView, financeCalculatorDealerBanner, financeCalculatorFooterDivider,
          financeCalculatorLegalTextLink, financeCalculatorPrivacyPolicy, financeProviderLegalText,
          financeProviderLogo);
    }
    // Converts the id of the first missing view into its resource name so the exception message
    // identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

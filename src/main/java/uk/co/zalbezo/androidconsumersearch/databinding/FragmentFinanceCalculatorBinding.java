/*
 * Binds the finance calculator layout to typed fields. Four views are required: the calculator
 * container, the continue button, the loading progress bar and the quote list; the rest may be
 * absent and end up null. inflate loads R.layout.fragment_finance_calculator and passes the tree
 * to bind. bind looks up every ID in turn, wraps the error screen in its own binding when present,
 * and throws naming the first required ID it could not find, so callers must null-check each
 * optional field.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentFinanceCalculatorBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept as a plain View because bind applies no cast.
   */
  @NonNull
  public final View rootView;

  /**
   * Optional fields such as this one hold whatever the lookup returned, so null means the bound
   * tree has no view with that ID.
   */
  @Nullable
  public final ATTextView zalbeZoLegalTextView;

  @NonNull
  public final RelativeLayout calculatorContainer;

  @NonNull
  public final ATButton calculatorContinueButton;

  @Nullable
  public final TextView financeAdPriceTablet;

  @Nullable
  public final ATTextView financeAdTitleTablet;

  @Nullable
  public final ContainedImageView financeCalculatorDealerBanner;

  @Nullable
  public final ATTextView financeCalculatorErrorMessageText;

  @Nullable
  public final ATTextView financeCalculatorLegalTextLink;

  @Nullable
  public final ATTextView financeCalculatorPrivacyPolicy;

  @Nullable
  public final ATTextView financeProviderLegalText;

  @Nullable
  public final ContainedImageView financeProviderLogo;

  @Nullable
  public final LinearLayout fragmentFinanceCalculatorTitleContainer;

  /**
   * A nested binding for the error screen, or null when that view is absent; it is never a binding
   * over a null view.
   */
  @Nullable
  public final FinanceErrorScreenBinding fragmentFinanceEnquiryErrorScreen;

  @Nullable
  public final TextView monthlyPriceSuffixTablet;

  /**
   * The progress bar and quote list are required; without either, bind throws instead of
   * returning.
   */
  @NonNull
  public final ProgressBar quoteLoadingProgressBar;

  @NonNull
  public final ListView quoteRowsList;

  /**
   * Only assigns; nullability is enforced by bind's checks, not here.
   */
  public FragmentFinanceCalculatorBinding(@NonNull View rootView,
      @Nullable ATTextView zalbeZoLegalTextView, @NonNull RelativeLayout calculatorContainer,
      @NonNull ATButton calculatorContinueButton, @Nullable TextView financeAdPriceTablet,
      @Nullable ATTextView financeAdTitleTablet,
      @Nullable ContainedImageView financeCalculatorDealerBanner,
      @Nullable ATTextView financeCalculatorErrorMessageText,
      @Nullable ATTextView financeCalculatorLegalTextLink,
      @Nullable ATTextView financeCalculatorPrivacyPolicy,
      @Nullable ATTextView financeProviderLegalText,
      @Nullable ContainedImageView financeProviderLogo,
      @Nullable LinearLayout fragmentFinanceCalculatorTitleContainer,
      @Nullable FinanceErrorScreenBinding fragmentFinanceEnquiryErrorScreen,
      @Nullable TextView monthlyPriceSuffixTablet, @NonNull ProgressBar quoteLoadingProgressBar,
      @NonNull ListView quoteRowsList) {
    this.rootView = rootView;
    this.zalbeZoLegalTextView = zalbeZoLegalTextView;
    this.calculatorContainer = calculatorContainer;
    this.calculatorContinueButton = calculatorContinueButton;
    this.financeAdPriceTablet = financeAdPriceTablet;
    this.financeAdTitleTablet = financeAdTitleTablet;
    this.financeCalculatorDealerBanner = financeCalculatorDealerBanner;
    this.financeCalculatorErrorMessageText = financeCalculatorErrorMessageText;
    this.financeCalculatorLegalTextLink = financeCalculatorLegalTextLink;
    this.financeCalculatorPrivacyPolicy = financeCalculatorPrivacyPolicy;
    this.financeProviderLegalText = financeProviderLegalText;
    this.financeProviderLogo = financeProviderLogo;
    this.fragmentFinanceCalculatorTitleContainer = fragmentFinanceCalculatorTitleContainer;
    this.fragmentFinanceEnquiryErrorScreen = fragmentFinanceEnquiryErrorScreen;
    this.monthlyPriceSuffixTablet = monthlyPriceSuffixTablet;
    this.quoteLoadingProgressBar = quoteLoadingProgressBar;
    this.quoteRowsList = quoteRowsList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the parent is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentFinanceCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root rather than the parent,
    // which is what bind must receive; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_finance_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Optional lookups also rewrite id, but every break comes straight after its own assignment, so
   * the message still names the required view that failed.
   */
  @NonNull
  public static FragmentFinanceCalculatorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view; optional views may be null.
    int id;
    missingId: {
      // This first lookup is optional: an absent zalbeZoLegalTextView neither breaks nor throws.
      id = R.id.zalbeZoLegalTextView;
      ATTextView zalbeZoLegalTextView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.calculatorContainer;
      RelativeLayout calculatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (calculatorContainer == null) {
        break missingId;
      }

      id = R.id.calculatorContinueButton;
      ATButton calculatorContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (calculatorContinueButton == null) {
        break missingId;
      }

      id = R.id.financeAdPriceTablet;
      TextView financeAdPriceTablet = ViewBindings.findChildViewById(rootView, id);

      id = R.id.financeAdTitleTablet;
      ATTextView financeAdTitleTablet = ViewBindings.findChildViewById(rootView, id);

      id = R.id.financeCalculatorDealerBanner;
      ContainedImageView financeCalculatorDealerBanner = ViewBindings.findChildViewById(rootView, id);

      id = R.id.financeCalculatorErrorMessageText;
      ATTextView financeCalculatorErrorMessageText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.financeCalculatorLegalTextLink;
      ATTextView financeCalculatorLegalTextLink = ViewBindings.findChildViewById(rootView, id);

      id = R.id.financeCalculatorPrivacyPolicy;
      ATTextView financeCalculatorPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);

      id = R.id.financeProviderLegalText;
      ATTextView financeProviderLegalText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.financeProviderLogo;
      ContainedImageView financeProviderLogo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_finance_calculator_title_container;
      LinearLayout fragmentFinanceCalculatorTitleContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_finance_enquiry_error_screen;
      View fragmentFinanceEnquiryErrorScreen = ViewBindings.findChildViewById(rootView, id);
      // The conditional binds only a found error screen view, so FinanceErrorScreenBinding.bind
      // never gets null and the field is left null instead.
      FinanceErrorScreenBinding binding_fragmentFinanceEnquiryErrorScreen = fragmentFinanceEnquiryErrorScreen != null ? FinanceErrorScreenBinding.bind(fragmentFinanceEnquiryErrorScreen) : null;

      id = R.id.monthlyPriceSuffixTablet;
      TextView monthlyPriceSuffixTablet = ViewBindings.findChildViewById(rootView, id);

      // Worked case: if all twelve optional views are absent but the four required ones exist,
      // bind still succeeds with twelve null fields; if this progress bar is absent, id equals
      // R.id.quoteLoadingProgressBar at the break.
      id = R.id.quoteLoadingProgressBar;
      ProgressBar quoteLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (quoteLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.quoteRowsList;
      ListView quoteRowsList = ViewBindings.findChildViewById(rootView, id);
      if (quoteRowsList == null) {
        break missingId;
      }

      // rootView is passed uncast, matching the View-typed field.
      return new FragmentFinanceCalculatorBinding(rootView, zalbeZoLegalTextView,
          calculatorContainer, calculatorContinueButton, financeAdPriceTablet, financeAdTitleTablet,
          financeCalculatorDealerBanner, financeCalculatorErrorMessageText,
          financeCalculatorLegalTextLink, financeCalculatorPrivacyPolicy, financeProviderLegalText,
          financeProviderLogo, fragmentFinanceCalculatorTitleContainer,
          binding_fragmentFinanceEnquiryErrorScreen, monthlyPriceSuffixTablet,
          quoteLoadingProgressBar, quoteRowsList);
    }
    // getResourceName yields a name of the form package:id/entry for the ID left in id, and that
    // name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

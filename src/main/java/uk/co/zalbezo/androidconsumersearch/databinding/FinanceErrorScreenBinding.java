/*
 * Gives typed access to the finance_error_screen layout, whose LinearLayout root holds a title, a
 * message, an image, a back text and a retry button. inflate creates the tree from the layout,
 * adds it to a parent only when asked, and passes the layout's root to bind. bind looks up the
 * five children in a fixed order and returns a binding only when every one is present. Otherwise
 * it throws a NullPointerException naming the first id that was not found.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FinanceErrorScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView financeCalculatorErrorScreenBackText;

  @NonNull
  public final ImageView financeCalculatorErrorScreenMainImage;

  @NonNull
  public final ATTextView financeCalculatorErrorScreenMessage;

  @NonNull
  public final ATButton financeCalculatorErrorScreenRetryButton;

  @NonNull
  public final ATTextView financeCalculatorErrorScreenTitle;

  /**
   * Stores the given references unchecked; use bind to get an instance whose fields are all
   * verified to exist under rootView.
   */
  public FinanceErrorScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView financeCalculatorErrorScreenBackText,
      @NonNull ImageView financeCalculatorErrorScreenMainImage,
      @NonNull ATTextView financeCalculatorErrorScreenMessage,
      @NonNull ATButton financeCalculatorErrorScreenRetryButton,
      @NonNull ATTextView financeCalculatorErrorScreenTitle) {
    this.rootView = rootView;
    this.financeCalculatorErrorScreenBackText = financeCalculatorErrorScreenBackText;
    this.financeCalculatorErrorScreenMainImage = financeCalculatorErrorScreenMainImage;
    this.financeCalculatorErrorScreenMessage = financeCalculatorErrorScreenMessage;
    this.financeCalculatorErrorScreenRetryButton = financeCalculatorErrorScreenRetryButton;
    this.financeCalculatorErrorScreenTitle = financeCalculatorErrorScreenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceErrorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceErrorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the error screen's own root, which bind
    // requires; adding it to the parent is done afterwards by this method.
    View root = inflater.inflate(R.layout.finance_error_screen, parent, false);
    // The parent may be null only when this flag is false; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceErrorScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure, so only the earliest missing view
      // is reported even if several are absent.
      id = R.id.finance_calculator_error_screen_back_text;
      ATTextView financeCalculatorErrorScreenBackText = ViewBindings.findChildViewById(rootView, id);
      if (financeCalculatorErrorScreenBackText == null) {
        break missingId;
      }

      id = R.id.finance_calculator_error_screen_main_image;
      ImageView financeCalculatorErrorScreenMainImage = ViewBindings.findChildViewById(rootView, id);
      if (financeCalculatorErrorScreenMainImage == null) {
        break missingId;
      }

      id = R.id.finance_calculator_error_screen_message;
      ATTextView financeCalculatorErrorScreenMessage = ViewBindings.findChildViewById(rootView, id);
      if (financeCalculatorErrorScreenMessage == null) {
        break missingId;
      }

      id = R.id.finance_calculator_error_screen_retry_button;
      // A view under this id that is not an ATButton fails the cast on assignment with
      // ClassCastException instead of reaching the missing-view message.
      ATButton financeCalculatorErrorScreenRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (financeCalculatorErrorScreenRetryButton == null) {
        break missingId;
      }

      id = R.id.finance_calculator_error_screen_title;
      ATTextView financeCalculatorErrorScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (financeCalculatorErrorScreenTitle == null) {
        break missingId;
      }

      // Reached only after all five views were found; the root is cast to LinearLayout, which
      // throws for any other root type.
      return new FinanceErrorScreenBinding((LinearLayout) rootView,
          financeCalculatorErrorScreenBackText, financeCalculatorErrorScreenMainImage,
          financeCalculatorErrorScreenMessage, financeCalculatorErrorScreenRetryButton,
          financeCalculatorErrorScreenTitle);
    }
    // For example, if the message view is missing, id was last set to
    // R.id.finance_calculator_error_screen_message, and that name ends up in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

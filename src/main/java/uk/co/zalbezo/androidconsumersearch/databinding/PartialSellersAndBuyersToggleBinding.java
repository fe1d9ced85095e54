/*
 * Binds a LinearLayout with two toggles, each a LinearLayout paired with an ATTextView label: one
 * for buyers and one for sellers. inflate builds the tree from partial_sellers_and_buyers_toggle
 * and passes it to bind. bind looks up the four ids in order and throws on the first one it cannot
 * find.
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
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class PartialSellersAndBuyersToggleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout tipsForBuyersToggle;

  /**
   * Found by its own id from the root, so bind does not check that this text lies inside
   * tipsForBuyersToggle.
   */
  @NonNull
  public final ATTextView tipsForBuyersToggleText;

  @NonNull
  public final LinearLayout tipsForSellersToggle;

  @NonNull
  public final ATTextView tipsForSellersToggleText;

  public PartialSellersAndBuyersToggleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tipsForBuyersToggle,
      @NonNull ATTextView tipsForBuyersToggleText, @NonNull LinearLayout tipsForSellersToggle,
      @NonNull ATTextView tipsForSellersToggleText) {
    this.rootView = rootView;
    this.tipsForBuyersToggle = tipsForBuyersToggle;
    this.tipsForBuyersToggleText = tipsForBuyersToggleText;
    this.tipsForSellersToggle = tipsForSellersToggle;
    this.tipsForSellersToggleText = tipsForSellersToggleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSellersAndBuyersToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSellersAndBuyersToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is added by hand rather than
    // by the inflater.
    View root = inflater.inflate(R.layout.partial_sellers_and_buyers_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSellersAndBuyersToggleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tipsForBuyersToggle;
      // The LinearLayout type is enforced at the assignment. A view with this id of another type
      // throws ClassCastException, not the missing-view exception.
      LinearLayout tipsForBuyersToggle = ViewBindings.findChildViewById(rootView, id);
      if (tipsForBuyersToggle == null) {
        break missingId;
      }

      id = R.id.tipsForBuyersToggleText;
      ATTextView tipsForBuyersToggleText = ViewBindings.findChildViewById(rootView, id);
      if (tipsForBuyersToggleText == null) {
        break missingId;
      }

      id = R.id.tipsForSellersToggle;
      LinearLayout tipsForSellersToggle = ViewBindings.findChildViewById(rootView, id);
      if (tipsForSellersToggle == null) {
        break missingId;
      }

      id = R.id.tipsForSellersToggleText;
      ATTextView tipsForSellersToggleText = ViewBindings.findChildViewById(rootView, id);
      if (tipsForSellersToggleText == null) {
        break missingId;
      }

      // Example: with only tipsForSellersToggle absent, the two buyer lookups pass and the throw
      // names tipsForSellersToggle. Its text is never searched.
      return new PartialSellersAndBuyersToggleBinding((LinearLayout) rootView, tipsForBuyersToggle,
          tipsForBuyersToggleText, tipsForSellersToggle, tipsForSellersToggleText);
    }
    // The message carries the full resource name in package:type/entry form, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose FrameLayout root is also exposed as dealerStockContainer, so both fields
 * name one view. inflate reads the layout and passes the root to bind, which only null-checks it
 * and casts it.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ActivityDealerStockPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, so adding views through either field changes the same FrameLayout.
   */
  @NonNull
  public final FrameLayout dealerStockContainer;

  public ActivityDealerStockPageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dealerStockContainer) {
    this.rootView = rootView;
    this.dealerStockContainer = dealerStockContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDealerStockPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDealerStockPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the FrameLayout itself; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_dealer_stock_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDealerStockPageBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check keeps both fields from being null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout dealerStockContainer = (FrameLayout) rootView;

    return new ActivityDealerStockPageBinding((FrameLayout) rootView, dealerStockContainer);
  }
}

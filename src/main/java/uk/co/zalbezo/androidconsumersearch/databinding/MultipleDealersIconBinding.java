/*
 * Wraps the multiple_dealers_icon layout: a RelativeLayout root holding one ATTextView, found by
 * the number_of_dealers id. The inflate overloads inflate that layout and pass the result to bind,
 * which also accepts a tree inflated elsewhere.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class MultipleDealersIconBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ATTextView numberOfDealers;

  public MultipleDealersIconBinding(@NonNull RelativeLayout rootView,
      @NonNull ATTextView numberOfDealers) {
    this.rootView = rootView;
    this.numberOfDealers = numberOfDealers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleDealersIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleDealersIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. Attaching happens by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.multiple_dealers_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleDealersIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.number_of_dealers;
      ATTextView numberOfDealers = ViewBindings.findChildViewById(rootView, id);
      if (numberOfDealers == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new MultipleDealersIconBinding((RelativeLayout) rootView, numberOfDealers);
    }
    // getResourceName yields the package:type/entry form, so the message ends in
    // id/number_of_dealers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

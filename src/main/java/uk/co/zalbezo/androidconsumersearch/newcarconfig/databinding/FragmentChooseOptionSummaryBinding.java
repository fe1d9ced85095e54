/*
 * Binds a summary layout with a ConstraintLayout root. The layout holds a RecyclerView, the model
 * price and its title, two dividers, a model title, a running total with a progress bar, and a
 * so-far label. bind looks up all nine children in a fixed order, and none of them is optional, so
 * every field of a returned instance is non-null. The first missing child ends the lookups and
 * raises a NullPointerException that names its ID. The inflate overloads only inflate the layout
 * without attaching it, attach it to a parent when asked, and delegate to bind.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class FragmentChooseOptionSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chooseOptionRecyclerView;

  @NonNull
  public final TextView modelPrice;

  @NonNull
  public final TextView modelPriceTitle;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View summaryDivider1;

  @NonNull
  public final View summaryDivider2;

  @NonNull
  public final TextView summaryModelTitle;

  @NonNull
  public final TextView summaryTotal;

  /**
   * Required like the text fields, so a layout without it cannot be bound.
   */
  @NonNull
  public final ProgressBar summaryTotalProgressBar;

  @NonNull
  public final TextView summaryTotalSoFar;

  public FragmentChooseOptionSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chooseOptionRecyclerView, @NonNull TextView modelPrice,
      @NonNull TextView modelPriceTitle, @NonNull View summaryDivider1, @NonNull View summaryDivider2,
      @NonNull TextView summaryModelTitle, @NonNull TextView summaryTotal,
      @NonNull ProgressBar summaryTotalProgressBar, @NonNull TextView summaryTotalSoFar) {
    this.rootView = rootView;
    this.chooseOptionRecyclerView = chooseOptionRecyclerView;
    this.modelPrice = modelPrice;
    this.modelPriceTitle = modelPriceTitle;
    this.summaryDivider1 = summaryDivider1;
    this.summaryDivider2 = summaryDivider2;
    this.summaryModelTitle = summaryModelTitle;
    this.summaryTotal = summaryTotal;
    this.summaryTotalProgressBar = summaryTotalProgressBar;
    this.summaryTotalSoFar = summaryTotalSoFar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseOptionSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseOptionSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches the root. addView below does it, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choose_option_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseOptionSummaryBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value can still be read at the throw
    // after a break.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are absent. For example, if
      // both summary_divider_2 and summary_total are missing, the break happens at
      // summary_divider_2 and only that ID is named.
      id = R.id.choose_option_recycler_view;
      RecyclerView chooseOptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chooseOptionRecyclerView == null) {
        break missingId;
      }

      id = R.id.model_price;
      TextView modelPrice = ViewBindings.findChildViewById(rootView, id);
      if (modelPrice == null) {
        break missingId;
      }

      id = R.id.model_price_title;
      TextView modelPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelPriceTitle == null) {
        break missingId;
      }

      id = R.id.summary_divider_1;
      View summaryDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (summaryDivider1 == null) {
        break missingId;
      }

      id = R.id.summary_divider_2;
      View summaryDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (summaryDivider2 == null) {
        break missingId;
      }

      id = R.id.summary_model_title;
      TextView summaryModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryModelTitle == null) {
        break missingId;
      }

      id = R.id.summary_total;
      TextView summaryTotal = ViewBindings.findChildViewById(rootView, id);
      if (summaryTotal == null) {
        break missingId;
      }

      id = R.id.summary_total_progress_bar;
      ProgressBar summaryTotalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (summaryTotalProgressBar == null) {
        break missingId;
      }

      id = R.id.summary_total_so_far;
      TextView summaryTotalSoFar = ViewBindings.findChildViewById(rootView, id);
      if (summaryTotalSoFar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed, and the cast needs the root to be a
      // ConstraintLayout.
      return new FragmentChooseOptionSummaryBinding((ConstraintLayout) rootView,
          chooseOptionRecyclerView, modelPrice, modelPriceTitle, summaryDivider1, summaryDivider2,
          summaryModelTitle, summaryTotal, summaryTotalProgressBar, summaryTotalSoFar);
    }
    // getResourceName returns the full name of the ID, so the message reads as the fixed prefix
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

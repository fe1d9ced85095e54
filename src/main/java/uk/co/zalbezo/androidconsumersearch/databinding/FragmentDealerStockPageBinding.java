/*
 * Builds a typed view holder for the dealer stock page, whose root is a RelativeLayout. inflate
 * loads the layout and passes the root to bind. bind collects the optional dealer header views and
 * requires the option header, the empty-state include and the list. It wraps the two included
 * layouts in their own binding classes. A missing required view stops bind with a
 * NullPointerException naming that view's resource.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewOptionHeader;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentDealerStockPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @Nullable
  public final LinearLayout aboutThisDealerLink;

  @Nullable
  public final ATTextView aboutThisDealerText;

  @Nullable
  public final ATTextView dealerAddress;

  @Nullable
  public final ATTextView dealerName;

  @Nullable
  public final ATTextView dealerNumber;

  @NonNull
  public final ATRecyclerViewOptionHeader dealerStockHeader;

  /**
   * A nested binding over the included empty-state layout rather than the raw view, so its
   * children are reached through it.
   */
  @NonNull
  public final PartialPerformingOpBinding empty;

  /**
   * Typed as a plain View, so any use needing a specific list type requires a cast.
   */
  @NonNull
  public final View list;

  /**
   * Null when the footer include is not in the inflated layout; bind builds the nested binding
   * only when the view exists.
   */
  @Nullable
  public final PartialDsvLinksBinding partialDvsLinksFooter;

  @Nullable
  public final RatingBar reviewStars;

  public FragmentDealerStockPageBinding(@NonNull RelativeLayout rootView,
      @Nullable LinearLayout aboutThisDealerLink, @Nullable ATTextView aboutThisDealerText,
      @Nullable ATTextView dealerAddress, @Nullable ATTextView dealerName,
      @Nullable ATTextView dealerNumber,
      @NonNull ATRecyclerViewOptionHeader dealerStockHeader,
      @NonNull PartialPerformingOpBinding empty, @NonNull View list,
      @Nullable PartialDsvLinksBinding partialDvsLinksFooter, @Nullable RatingBar reviewStars) {
    this.rootView = rootView;
    this.aboutThisDealerLink = aboutThisDealerLink;
    this.aboutThisDealerText = aboutThisDealerText;
    this.dealerAddress = dealerAddress;
    this.dealerName = dealerName;
    this.dealerNumber = dealerNumber;
    this.dealerStockHeader = dealerStockHeader;
    this.empty = empty;
    this.list = list;
    this.partialDvsLinksFooter = partialDvsLinksFooter;
    this.reviewStars = reviewStars;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealerStockPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealerStockPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dealer_stock_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealerStockPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These five header views are fetched without checks and may each be null.
      LinearLayout aboutThisDealerLink = ViewBindings.findChildViewById(rootView, R.id.about_this_dealer_link);
      ATTextView aboutThisDealerText = ViewBindings.findChildViewById(rootView, R.id.about_this_dealer_text);
      ATTextView dealerAddress = ViewBindings.findChildViewById(rootView, R.id.dealer_address);
      ATTextView dealerName = ViewBindings.findChildViewById(rootView, R.id.dealer_name);
      ATTextView dealerNumber = ViewBindings.findChildViewById(rootView, R.id.dealer_number);
      id = R.id.dealer_stock_header;
      ATRecyclerViewOptionHeader dealerStockHeader = ViewBindings.findChildViewById(rootView, R.id.dealer_stock_header);
      if (dealerStockHeader == null) {
        break missingId;
      }

      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
      if (empty == null) {
        break missingId;
      }
      // Wrapping happens only after the null check above, so the nested bind always receives a
      // real view as its root.
      PartialPerformingOpBinding binding_empty = PartialPerformingOpBinding.bind(empty);

      id = android.R.id.list;
      View list = ViewBindings.findChildViewById(rootView, android.R.id.list);
      if (list == null) {
        break missingId;
      }

      View partialDvsLinksFooter = ViewBindings.findChildViewById(rootView, R.id.partial_dvs_links_footer);
      PartialDsvLinksBinding binding_partialDvsLinksFooter;
      // Unlike empty, the footer is optional, so a missing view yields a null binding instead of a
      // break.
      if (partialDvsLinksFooter != null) {
        binding_partialDvsLinksFooter = PartialDsvLinksBinding.bind(partialDvsLinksFooter);
      } else {
        binding_partialDvsLinksFooter = null;
      }

      RatingBar reviewStars = ViewBindings.findChildViewById(rootView, R.id.review_stars);

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentDealerStockPageBinding((RelativeLayout) rootView, aboutThisDealerLink,
          aboutThisDealerText, dealerAddress, dealerName, dealerNumber, dealerStockHeader,
          binding_empty, list, binding_partialDvsLinksFooter, reviewStars);
    }
    // Reached only by a break; id holds the last required ID assigned, which is the one whose
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated call-to-action panel and holds typed references to its views, so callers need
 * no repeated id lookups. inflate builds the view tree from R.layout.view_cta_panel and hands it
 * to bind. bind looks up each child by id and throws a NullPointerException naming the first
 * required view it cannot find. The five optional views are left null when absent. The constructor
 * only stores references, and getRoot returns the LinearLayout that bind received.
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
import uk.co.zalbezo.androidconsumersearch.ui.widget.links.ATLink;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class ViewCtaPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @Nullable
  public final ATButton callDealer;

  @Nullable
  public final View ctaStockWebsiteDivider;

  @Nullable
  public final ATTextView dealerAddress;

  @NonNull
  public final ATTextView dealerDistance;

  @NonNull
  public final ATTextView dealerName;

  @Nullable
  public final ATTextView dealerPhoneNumber;

  @NonNull
  public final ATLink getDirections;

  @Nullable
  public final LinearLayout links;

  @NonNull
  public final ATLink viewStock;

  @NonNull
  public final ATLink viewWebsite;

  public ViewCtaPanelBinding(@NonNull LinearLayout rootView, @Nullable ATButton callDealer,
      @Nullable View ctaStockWebsiteDivider, @Nullable ATTextView dealerAddress,
      @NonNull ATTextView dealerDistance, @NonNull ATTextView dealerName,
      @Nullable ATTextView dealerPhoneNumber, @NonNull ATLink getDirections,
      @Nullable LinearLayout links, @NonNull ATLink viewStock, @NonNull ATLink viewWebsite) {
    this.rootView = rootView;
    this.callDealer = callDealer;
    this.ctaStockWebsiteDivider = ctaStockWebsiteDivider;
    this.dealerAddress = dealerAddress;
    this.dealerDistance = dealerDistance;
    this.dealerName = dealerName;
    this.dealerPhoneNumber = dealerPhoneNumber;
    this.getDirections = getDirections;
    this.links = links;
    this.viewStock = viewStock;
    this.viewWebsite = viewWebsite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCtaPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCtaPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout parameters without adding
    // the view to it.
    View root = inflater.inflate(R.layout.view_cta_panel, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCtaPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup first stores its id in id, so breaking out of this block leaves id
    // naming the view that was not found.
    missingId: {
      // Optional views: may be absent from the layout.
      ATButton callDealer = ViewBindings.findChildViewById(rootView, R.id.callDealer);

      View ctaStockWebsiteDivider = ViewBindings.findChildViewById(rootView, R.id.ctaStockWebsiteDivider);

      ATTextView dealerAddress = ViewBindings.findChildViewById(rootView, R.id.dealerAddress);

      // Required views are checked in this order and the first miss stops the search: if viewStock
      // and viewWebsite are both absent, only viewStock is reported.
      id = R.id.dealerDistance;
      ATTextView dealerDistance = ViewBindings.findChildViewById(rootView, id);
      if (dealerDistance == null) {
        break missingId;
      }

      id = R.id.dealerName;
      ATTextView dealerName = ViewBindings.findChildViewById(rootView, id);
      if (dealerName == null) {
        break missingId;
      }

      ATTextView dealerPhoneNumber = ViewBindings.findChildViewById(rootView, R.id.dealerPhoneNumber);

      id = R.id.getDirections;
      ATLink getDirections = ViewBindings.findChildViewById(rootView, id);
      if (getDirections == null) {
        break missingId;
      }

      LinearLayout links = ViewBindings.findChildViewById(rootView, R.id.links);

      id = R.id.viewStock;
      ATLink viewStock = ViewBindings.findChildViewById(rootView, id);
      if (viewStock == null) {
        break missingId;
      }

      id = R.id.viewWebsite;
      ATLink viewWebsite = ViewBindings.findChildViewById(rootView, id);
      if (viewWebsite == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ViewCtaPanelBinding((LinearLayout) rootView, callDealer, ctaStockWebsiteDivider,
          dealerAddress, dealerDistance, dealerName, dealerPhoneNumber, getDirections, links,
          viewStock, viewWebsite);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // dealerName gives "Missing required view with ID: <package>:id/dealerName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

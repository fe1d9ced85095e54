/*
 * Binds the partial_dsv_links layout: inflate builds the tree and passes its root to bind, which
 * looks up four required children by id under a LinearLayout root and returns them as final typed
 * fields. A missing child makes bind throw, naming the first id not found in lookup order.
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
import uk.co.zalbezo.design.views.ATButton;

public final class PartialDsvLinksBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATLink dealerDistanceLink;

  @NonNull
  public final ATButton emailButton;

  @NonNull
  public final ATLink getDirections;

  @NonNull
  public final ATButton websiteButton;

  public PartialDsvLinksBinding(@NonNull LinearLayout rootView,
      @NonNull ATLink dealerDistanceLink, @NonNull ATButton emailButton,
      @NonNull ATLink getDirections, @NonNull ATButton websiteButton) {
    this.rootView = rootView;
    this.dealerDistanceLink = dealerDistanceLink;
    this.emailButton = emailButton;
    this.getDirections = getDirections;
    this.websiteButton = websiteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialDsvLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialDsvLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the addView call is the single attach point; attachToParent
    // true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.partial_dsv_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialDsvLinksBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id always holds the one being tried, so if both emailButton
    // and websiteButton are absent the exception names emailButton.
    missingId: {
      id = R.id.dealerDistanceLink;
      ATLink dealerDistanceLink = ViewBindings.findChildViewById(rootView, id);
      if (dealerDistanceLink == null) {
        break missingId;
      }

      id = R.id.emailButton;
      ATButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.getDirections;
      ATLink getDirections = ViewBindings.findChildViewById(rootView, id);
      if (getDirections == null) {
        break missingId;
      }

      id = R.id.websiteButton;
      ATButton websiteButton = ViewBindings.findChildViewById(rootView, id);
      if (websiteButton == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if partial_dsv_links has a root other than a
      // LinearLayout.
      return new PartialDsvLinksBinding((LinearLayout) rootView, dealerDistanceLink, emailButton,
          getDirections, websiteButton);
    }
    // Converts the stored id to its resource name, so the message shows which view is absent
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

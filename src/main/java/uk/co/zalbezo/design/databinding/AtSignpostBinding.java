/*
 * Inflates the at_signpost layout into a given parent and binds four views: a disclosure
 * indicator, an icon, a subtitle and a title. The binding's root is the parent itself. bind looks
 * each view up in a fixed order and stops at the first one that is missing, reporting it by
 * resource name.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtSignpostBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView signpostDisclosureIndicator;

  @NonNull
  public final ImageView signpostIcon;

  @NonNull
  public final TextView signpostSubtitle;

  @NonNull
  public final TextView signpostTitle;

  public AtSignpostBinding(@NonNull View rootView,
      @NonNull ImageView signpostDisclosureIndicator, @NonNull ImageView signpostIcon,
      @NonNull TextView signpostSubtitle, @NonNull TextView signpostTitle) {
    this.rootView = rootView;
    this.signpostDisclosureIndicator = signpostDisclosureIndicator;
    this.signpostIcon = signpostIcon;
    this.signpostSubtitle = signpostSubtitle;
    this.signpostTitle = signpostTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AtSignpostBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, since @NonNull is not enforced and a null parent would leave the inflated
    // views unattached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent puts the views under it, so bind searches parent and not the inflate
    // result.
    inflater.inflate(R.layout.at_signpost, parent);
    return bind(parent);
  }

  @NonNull
  public static AtSignpostBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so only the first missing id is reported even if several
    // are absent.
    missingId: {
      id = R.id.signpostDisclosureIndicator;
      ImageView signpostDisclosureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (signpostDisclosureIndicator == null) {
        break missingId;
      }

      id = R.id.signpostIcon;
      ImageView signpostIcon = ViewBindings.findChildViewById(rootView, id);
      if (signpostIcon == null) {
        break missingId;
      }

      id = R.id.signpostSubtitle;
      TextView signpostSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (signpostSubtitle == null) {
        break missingId;
      }

      id = R.id.signpostTitle;
      TextView signpostTitle = ViewBindings.findChildViewById(rootView, id);
      if (signpostTitle == null) {
        break missingId;
      }

      return new AtSignpostBinding(rootView, signpostDisclosureIndicator, signpostIcon,
          signpostSubtitle, signpostTitle);
    }
    // For example, if the icon is absent, id still holds R.id.signpostIcon, and getResourceName
    // turns it into a "package:id/signpostIcon" style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

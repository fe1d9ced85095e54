/*
 * View binding for the accordion item layout, holding typed references to its title row, icon,
 * title text and content container. The layout is inflated straight into a required parent, and
 * bind then treats that parent as the root. Binding fails with the resource name of the first
 * required view it cannot find.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtAccordionItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayoutCompat accordionItemContentContainer;

  @NonNull
  public final ImageView accordionItemIcon;

  @NonNull
  public final TextView accordionItemTitle;

  @NonNull
  public final LinearLayoutCompat accordionItemTitleContainer;

  public AtAccordionItemBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat accordionItemContentContainer, @NonNull ImageView accordionItemIcon,
      @NonNull TextView accordionItemTitle, @NonNull LinearLayoutCompat accordionItemTitleContainer) {
    this.rootView = rootView;
    this.accordionItemContentContainer = accordionItemContentContainer;
    this.accordionItemIcon = accordionItemIcon;
    this.accordionItemTitle = accordionItemTitle;
    this.accordionItemTitleContainer = accordionItemTitleContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AtAccordionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is not used; the views are looked up under parent afterwards.
    inflater.inflate(R.layout.at_accordion_item, parent);
    return bind(parent);
  }

  @NonNull
  public static AtAccordionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of this block leaves id naming the
    // first missing view; the lookups run in field order.
    missingId: {
      id = R.id.accordionItemContentContainer;
      LinearLayoutCompat accordionItemContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (accordionItemContentContainer == null) {
        break missingId;
      }

      id = R.id.accordionItemIcon;
      ImageView accordionItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (accordionItemIcon == null) {
        break missingId;
      }

      id = R.id.accordionItemTitle;
      TextView accordionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (accordionItemTitle == null) {
        break missingId;
      }

      id = R.id.accordionItemTitleContainer;
      LinearLayoutCompat accordionItemTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (accordionItemTitleContainer == null) {
        break missingId;
      }

      return new AtAccordionItemBinding(rootView, accordionItemContentContainer, accordionItemIcon,
          accordionItemTitle, accordionItemTitleContainer);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

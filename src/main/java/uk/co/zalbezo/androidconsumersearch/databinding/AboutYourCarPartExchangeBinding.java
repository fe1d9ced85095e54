/*
 * Holds typed references to every child of the part-exchange layout so callers can reach them
 * without repeated lookups. A caller either uses one of the two inflate overloads, both of which
 * end in bind, or passes an already inflated view straight to bind. bind looks up each of the ten
 * children by resource id and calls the constructor only when all ten are found; otherwise it
 * throws, naming the first view that is absent. The resulting instance only exposes the views, and
 * getRoot returns the ScrollView root.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.VehicleLookupView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class AboutYourCarPartExchangeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ATButton aboutPartExButton;

  @NonNull
  public final ATTextView aboutPartExChooseCarLink;

  @NonNull
  public final AppCompatTextView aboutPartExDisclaimer;

  @NonNull
  public final ATTextView aboutPartExMyCarLink;

  @NonNull
  public final AppCompatTextView aboutPartExSubtitle;

  @NonNull
  public final AppCompatTextView aboutPartExTitle;

  @NonNull
  public final AppCompatTextView aboutPartExValueBodyText;

  @NonNull
  public final AppCompatTextView aboutPartExValueSubtitle;

  @NonNull
  public final AppCompatTextView aboutPartExValueText;

  @NonNull
  public final VehicleLookupView aboutPartExVehicleLookupView;

  /**
   * Only stores the references and checks nothing, so the non-null arguments depend on the caller;
   * bind is the path that guarantees them.
   */
  public AboutYourCarPartExchangeBinding(@NonNull ScrollView rootView,
      @NonNull ATButton aboutPartExButton, @NonNull ATTextView aboutPartExChooseCarLink,
      @NonNull AppCompatTextView aboutPartExDisclaimer, @NonNull ATTextView aboutPartExMyCarLink,
      @NonNull AppCompatTextView aboutPartExSubtitle, @NonNull AppCompatTextView aboutPartExTitle,
      @NonNull AppCompatTextView aboutPartExValueBodyText,
      @NonNull AppCompatTextView aboutPartExValueSubtitle,
      @NonNull AppCompatTextView aboutPartExValueText,
      @NonNull VehicleLookupView aboutPartExVehicleLookupView) {
    this.rootView = rootView;
    this.aboutPartExButton = aboutPartExButton;
    this.aboutPartExChooseCarLink = aboutPartExChooseCarLink;
    this.aboutPartExDisclaimer = aboutPartExDisclaimer;
    this.aboutPartExMyCarLink = aboutPartExMyCarLink;
    this.aboutPartExSubtitle = aboutPartExSubtitle;
    this.aboutPartExTitle = aboutPartExTitle;
    this.aboutPartExValueBodyText = aboutPartExValueBodyText;
    this.aboutPartExValueSubtitle = aboutPartExValueSubtitle;
    this.aboutPartExValueText = aboutPartExValueText;
    this.aboutPartExVehicleLookupView = aboutPartExVehicleLookupView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutYourCarPartExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no parent and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutYourCarPartExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but parent is still passed so its layout
    // parameters apply to the root; attaching is done below by hand.
    View root = inflater.inflate(R.layout.about_your_car_part_exchange, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutYourCarPartExchangeBinding bind(@NonNull View rootView) {
    // Holds the resource id of the view being looked up. It is assigned before each lookup, so
    // after a break it still names the view that was missing.
    int id;
    // Any missing view breaks out of this labelled block to the throw below. Falling off the end
    // of the block cannot happen, because its last statement returns.
    missingId: {
      id = R.id.aboutPartExButton;
      // findChildViewById searches the descendants of rootView, so a null means this id is not
      // anywhere below the given root.
      ATButton aboutPartExButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutPartExButton == null) {
        break missingId;
      }

      id = R.id.aboutPartExChooseCarLink;
      ATTextView aboutPartExChooseCarLink = ViewBindings.findChildViewById(rootView, id);
      if (aboutPartExChooseCarLink == null) {
        break missingId;
      }

      id = R.id.aboutPartExDisclaimer;
      AppCompatTextView aboutPartExDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (aboutPartExDisclaimer == null) {
        break missingId;
      }

      id = R.id.aboutPartExMyCarLink;
      ATTextView aboutPartExMyCarLink = ViewBindings.findChildViewById(rootView, id);
      if (aboutPartExMyCarLink == null) {
        break missingId;
      }

      id = R.id.aboutPartExSubtitle;
      AppCompatTextView aboutPartExSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutPartExSubtitle == null) {
        break missingId;
      }

      id = R.id.aboutPartExTitle;
      AppCompatTextView aboutPartExTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutPartExTitle == null) {
        break missingId;
      }

      id = R.id.aboutPartExValueBodyText;
      AppCompatTextView aboutPartExValueBodyText = ViewBindings.findChildViewById(rootView, id);
      if (aboutPartExValueBodyText == null) {
        break missingId;
      }

      id = R.id.aboutPartExValueSubtitle;
      AppCompatTextView aboutPartExValueSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutPartExValueSubtitle == null) {
        break missingId;
      }

      id = R.id.aboutPartExValueText;
      AppCompatTextView aboutPartExValueText = ViewBindings.findChildViewById(rootView, id);
      if (aboutPartExValueText == null) {
        break missingId;
      }

      id = R.id.aboutPartExVehicleLookupView;
      // This is the last required lookup; if only this view is absent, its id is the one reported.
      VehicleLookupView aboutPartExVehicleLookupView = ViewBindings.findChildViewById(rootView, id);
      if (aboutPartExVehicleLookupView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ScrollView, for example when
      // bind is called on one of the children.
      return new AboutYourCarPartExchangeBinding((ScrollView) rootView, aboutPartExButton,
          aboutPartExChooseCarLink, aboutPartExDisclaimer, aboutPartExMyCarLink,
          aboutPartExSubtitle, aboutPartExTitle, aboutPartExValueBodyText, aboutPartExValueSubtitle,
          aboutPartExValueText, aboutPartExVehicleLookupView);
    }
    // Example: if aboutPartExDisclaimer is absent, id still equals R.id.aboutPartExDisclaimer, so
    // the message carries that view's full resource name rather than a bare number, and the seven
    // lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

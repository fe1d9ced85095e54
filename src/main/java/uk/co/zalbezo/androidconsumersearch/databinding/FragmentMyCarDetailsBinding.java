/*
 * Gives typed references to the views of one inflated layout: title-detail views, text views, a
 * divider, a button and an optional extra view, plus the root. inflate builds the tree from the
 * layout resource and passes the root to bind. bind looks each required child up by id in a fixed
 * order and builds the binding only when every one is found. A missing one throws a
 * NullPointerException naming the first absent id. The root is kept as a plain View with no cast,
 * so any root type works.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATButton;
import uk.co.zalbezo.design.views.ATText;
import uk.co.zalbezo.design.views.ATTitleDetail;

/**
 * Every field except dismissArea is guaranteed non-null when built through bind; all are final and
 * set once.
 */
public final class FragmentMyCarDetailsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ATTitleDetail carDetailsBodyType;

  @NonNull
  public final ATText carDetailsChangeDetails;

  @NonNull
  public final ATTitleDetail carDetailsColour;

  @NonNull
  public final AppCompatTextView carDetailsDerivative;

  @NonNull
  public final View carDetailsDivider;

  @NonNull
  public final ATTitleDetail carDetailsEngineSize;

  @NonNull
  public final ATTitleDetail carDetailsFirstRegDate;

  @NonNull
  public final ATTitleDetail carDetailsFuelType;

  @NonNull
  public final AppCompatTextView carDetailsMakeModel;

  @NonNull
  public final ATTitleDetail carDetailsMileage;

  @NonNull
  public final ATTitleDetail carDetailsRegistration;

  @NonNull
  public final ATTitleDetail carDetailsTransmission;

  /**
   * Null when the layout has no view with this id; bind treats it as optional, so any use needs a
   * null check.
   */
  @Nullable
  public final View dismissArea;

  @NonNull
  public final ATButton thisIsMyVehicle;

  @NonNull
  public final AppCompatTextView vehicleDetailsYourVehicleTitle;

  /**
   * Assigns each argument to its field unchanged and validates nothing; bind supplies views it has
   * already checked, apart from dismissArea.
   */
  public FragmentMyCarDetailsBinding(@NonNull View rootView,
      @NonNull ATTitleDetail carDetailsBodyType, @NonNull ATText carDetailsChangeDetails,
      @NonNull ATTitleDetail carDetailsColour, @NonNull AppCompatTextView carDetailsDerivative,
      @NonNull View carDetailsDivider, @NonNull ATTitleDetail carDetailsEngineSize,
      @NonNull ATTitleDetail carDetailsFirstRegDate, @NonNull ATTitleDetail carDetailsFuelType,
      @NonNull AppCompatTextView carDetailsMakeModel, @NonNull ATTitleDetail carDetailsMileage,
      @NonNull ATTitleDetail carDetailsRegistration,
      @NonNull ATTitleDetail carDetailsTransmission, @Nullable View dismissArea,
      @NonNull ATButton thisIsMyVehicle,
      @NonNull AppCompatTextView vehicleDetailsYourVehicleTitle) {
    this.rootView = rootView;
    this.carDetailsBodyType = carDetailsBodyType;
    this.carDetailsChangeDetails = carDetailsChangeDetails;
    this.carDetailsColour = carDetailsColour;
    this.carDetailsDerivative = carDetailsDerivative;
    this.carDetailsDivider = carDetailsDivider;
    this.carDetailsEngineSize = carDetailsEngineSize;
    this.carDetailsFirstRegDate = carDetailsFirstRegDate;
    this.carDetailsFuelType = carDetailsFuelType;
    this.carDetailsMakeModel = carDetailsMakeModel;
    this.carDetailsMileage = carDetailsMileage;
    this.carDetailsRegistration = carDetailsRegistration;
    this.carDetailsTransmission = carDetailsTransmission;
    this.dismissArea = dismissArea;
    this.thisIsMyVehicle = thisIsMyVehicle;
    this.vehicleDetailsYourVehicleTitle = vehicleDetailsYourVehicleTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does when asked, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_car_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCarDetailsBinding bind(@NonNull View rootView) {
    // id holds the id of the current required lookup, so once a break leaves the block it still
    // names the missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the earliest one here is the
      // one reported.
      id = R.id.carDetailsBodyType;
      ATTitleDetail carDetailsBodyType = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsBodyType == null) {
        break missingId;
      }

      id = R.id.carDetailsChangeDetails;
      ATText carDetailsChangeDetails = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsChangeDetails == null) {
        break missingId;
      }

      id = R.id.carDetailsColour;
      ATTitleDetail carDetailsColour = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsColour == null) {
        break missingId;
      }

      id = R.id.carDetailsDerivative;
      AppCompatTextView carDetailsDerivative = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsDerivative == null) {
        break missingId;
      }

      id = R.id.carDetailsDivider;
      View carDetailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsDivider == null) {
        break missingId;
      }

      id = R.id.carDetailsEngineSize;
      ATTitleDetail carDetailsEngineSize = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsEngineSize == null) {
        break missingId;
      }

      id = R.id.carDetailsFirstRegDate;
      ATTitleDetail carDetailsFirstRegDate = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsFirstRegDate == null) {
        break missingId;
      }

      id = R.id.carDetailsFuelType;
      ATTitleDetail carDetailsFuelType = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsFuelType == null) {
        break missingId;
      }

      id = R.id.carDetailsMakeModel;
      AppCompatTextView carDetailsMakeModel = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsMakeModel == null) {
        break missingId;
      }

      id = R.id.carDetailsMileage;
      ATTitleDetail carDetailsMileage = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsMileage == null) {
        break missingId;
      }

      id = R.id.carDetailsRegistration;
      ATTitleDetail carDetailsRegistration = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsRegistration == null) {
        break missingId;
      }

      id = R.id.carDetailsTransmission;
      ATTitleDetail carDetailsTransmission = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsTransmission == null) {
        break missingId;
      }

      // The dismiss area is optional, so a missing view is not an error
      View dismissArea = ViewBindings.findChildViewById(rootView, R.id.dismiss_area);

      // id must be set again here because the optional lookup just above never touched it;
      // otherwise id would still hold the transmission id.
      id = R.id.this_is_my_vehicle;
      ATButton thisIsMyVehicle = ViewBindings.findChildViewById(rootView, id);
      if (thisIsMyVehicle == null) {
        break missingId;
      }

      id = R.id.vehicleDetailsYourVehicleTitle;
      AppCompatTextView vehicleDetailsYourVehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsYourVehicleTitle == null) {
        break missingId;
      }

      // Passes the root through uncast; dismissArea may be null here while every other argument
      // has passed its check.
      return new FragmentMyCarDetailsBinding(rootView, carDetailsBodyType, carDetailsChangeDetails,
          carDetailsColour, carDetailsDerivative, carDetailsDivider, carDetailsEngineSize,
          carDetailsFirstRegDate, carDetailsFuelType, carDetailsMakeModel, carDetailsMileage,
          carDetailsRegistration, carDetailsTransmission, dismissArea, thisIsMyVehicle,
          vehicleDetailsYourVehicleTitle);
    }
    // Builds the message from the resource name of the id left by the failing lookup; for example,
    // if only the button is absent, the twelve required lookups before it succeed, id holds the
    // button's id and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

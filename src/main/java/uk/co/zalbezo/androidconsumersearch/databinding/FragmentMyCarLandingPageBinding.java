/*
 * Inflates or wraps the my-car landing page layout and holds typed references to its views, so
 * callers avoid repeated lookups. inflate creates the view tree and hands it to bind, which looks
 * up each required child by id and stops at the first one that is absent, throwing with that id's
 * resource name. The constructor only stores what bind found. Once built, every field is fixed and
 * points into the same tree that getRoot returns.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.VehicleLookupView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentMyCarLandingPageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ATButton findVehicle;

  /**
   * This is not a child lookup: bind passes the root view itself here, so this field and rootView
   * are the same object.
   */
  @NonNull
  public final View landingContainer;

  @NonNull
  public final ATTextView myCarSignedInView;

  @NonNull
  public final LinearLayout myCarSignedOutView;

  @NonNull
  public final VehicleLookupView myCarVehicleLookupView;

  @NonNull
  public final ATTextView myCarViewNow;

  @NonNull
  public final ImageView picCar;

  /**
   * Stores references without checking them; the non-null guarantee comes from bind, so code that
   * calls this constructor directly must supply real views.
   */
  public FragmentMyCarLandingPageBinding(@NonNull View rootView, @NonNull ATButton findVehicle,
      @NonNull View landingContainer, @NonNull ATTextView myCarSignedInView,
      @NonNull LinearLayout myCarSignedOutView, @NonNull VehicleLookupView myCarVehicleLookupView,
      @NonNull ATTextView myCarViewNow, @NonNull ImageView picCar) {
    this.rootView = rootView;
    this.findVehicle = findVehicle;
    this.landingContainer = landingContainer;
    this.myCarSignedInView = myCarSignedInView;
    this.myCarSignedOutView = myCarSignedOutView;
    this.myCarVehicleLookupView = myCarVehicleLookupView;
    this.myCarViewNow = myCarViewNow;
    this.picCar = picCar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCarLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCarLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is false, so attaching happens below only on request. With attachToParent true the parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_my_car_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCarLandingPageBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup records its id first, so breaking out of this labelled block leaves id
    // naming the first view that was absent; later lookups are then skipped.
    missingId: {
      id = R.id.findVehicle;
      ATButton findVehicle = ViewBindings.findChildViewById(rootView, id);
      if (findVehicle == null) {
        break missingId;
      }

      id = R.id.my_car_signed_in_view;
      ATTextView myCarSignedInView = ViewBindings.findChildViewById(rootView, id);
      if (myCarSignedInView == null) {
        break missingId;
      }

      id = R.id.my_car_signed_out_view;
      LinearLayout myCarSignedOutView = ViewBindings.findChildViewById(rootView, id);
      if (myCarSignedOutView == null) {
        break missingId;
      }

      id = R.id.myCarVehicleLookupView;
      VehicleLookupView myCarVehicleLookupView = ViewBindings.findChildViewById(rootView, id);
      if (myCarVehicleLookupView == null) {
        break missingId;
      }

      id = R.id.my_car_view_now;
      ATTextView myCarViewNow = ViewBindings.findChildViewById(rootView, id);
      if (myCarViewNow == null) {
        break missingId;
      }

      id = R.id.pic_car;
      ImageView picCar = ViewBindings.findChildViewById(rootView, id);
      if (picCar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as landingContainer.
      return new FragmentMyCarLandingPageBinding(rootView, findVehicle, rootView, myCarSignedInView,
          myCarSignedOutView, myCarVehicleLookupView, myCarViewNow, picCar);
    }
    // getResourceName turns the int id into its full resource name for the message, so a missing
    // pic_car reports a name ending in id/pic_car rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

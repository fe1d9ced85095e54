/*
 * Holds typed references to the views of the compare-image layout, so callers reach them without
 * repeated ID lookups. A caller gets an instance from an inflate method, which builds the layout
 * and passes its root to bind, or calls bind directly on a root that is already inflated. bind
 * looks up each child by ID and builds the instance. The views for vehicles one and two are
 * required, while those for vehicles three and four may be absent and are stored as null.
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
import uk.co.zalbezo.androidconsumersearch.ui.fpa.gallery.PagerContainer;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

/**
 * Every field is final and set once in the constructor, and the instance keeps no other state.
 */
public final class FragmentCompareImageViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Null when the inflated layout has no such view, because bind does not check it. Callers must
   * test it before use, and the same holds for every vehicle three and vehicle four field.
   */
  @Nullable
  public final ATTextView compareVehicleFourImageCount;

  @Nullable
  public final PagerContainer compareVehicleFourPager;

  /**
   * Required: bind throws before construction if this view is missing, so it is non-null in any
   * instance bind returns. The same holds for every vehicle one and vehicle two field.
   */
  @NonNull
  public final ATTextView compareVehicleOneImageCount;

  @NonNull
  public final PagerContainer compareVehicleOnePager;

  @Nullable
  public final ATTextView compareVehicleThreeImageCount;

  @Nullable
  public final PagerContainer compareVehicleThreePager;

  @NonNull
  public final ATTextView compareVehicleTwoImageCount;

  @NonNull
  public final PagerContainer compareVehicleTwoPager;

  @Nullable
  public final LinearLayout vehicleFour;

  @Nullable
  public final ATTextView vehicleFourTitle;

  @NonNull
  public final LinearLayout vehicleOne;

  @NonNull
  public final ATTextView vehicleOneTitle;

  @Nullable
  public final LinearLayout vehicleThree;

  @Nullable
  public final ATTextView vehicleThreeTitle;

  @NonNull
  public final LinearLayout vehicleTwo;

  @NonNull
  public final ATTextView vehicleTwoTitle;

  public FragmentCompareImageViewBinding(@NonNull LinearLayout rootView,
      @Nullable ATTextView compareVehicleFourImageCount,
      @Nullable PagerContainer compareVehicleFourPager,
      @NonNull ATTextView compareVehicleOneImageCount,
      @NonNull PagerContainer compareVehicleOnePager,
      @Nullable ATTextView compareVehicleThreeImageCount,
      @Nullable PagerContainer compareVehicleThreePager,
      @NonNull ATTextView compareVehicleTwoImageCount,
      @NonNull PagerContainer compareVehicleTwoPager, @Nullable LinearLayout vehicleFour,
      @Nullable ATTextView vehicleFourTitle, @NonNull LinearLayout vehicleOne,
      @NonNull ATTextView vehicleOneTitle, @Nullable LinearLayout vehicleThree,
      @Nullable ATTextView vehicleThreeTitle, @NonNull LinearLayout vehicleTwo,
      @NonNull ATTextView vehicleTwoTitle) {
    this.rootView = rootView;
    this.compareVehicleFourImageCount = compareVehicleFourImageCount;
    this.compareVehicleFourPager = compareVehicleFourPager;
    this.compareVehicleOneImageCount = compareVehicleOneImageCount;
    this.compareVehicleOnePager = compareVehicleOnePager;
    this.compareVehicleThreeImageCount = compareVehicleThreeImageCount;
    this.compareVehicleThreePager = compareVehicleThreePager;
    this.compareVehicleTwoImageCount = compareVehicleTwoImageCount;
    this.compareVehicleTwoPager = compareVehicleTwoPager;
    this.vehicleFour = vehicleFour;
    this.vehicleFourTitle = vehicleFourTitle;
    this.vehicleOne = vehicleOne;
    this.vehicleOneTitle = vehicleOneTitle;
    this.vehicleThree = vehicleThree;
    this.vehicleThreeTitle = vehicleThreeTitle;
    this.vehicleTwo = vehicleTwo;
    this.vehicleTwoTitle = vehicleTwoTitle;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view to place in a hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so layout attributes on the XML root that depend on a parent are not
   * applied.
   */
  @NonNull
  public static FragmentCompareImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompareImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, while a
    // non-null parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_compare_image_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentCompareImageViewBinding bind(@NonNull View rootView) {
    // Optional views may be null; a missing required view breaks out and is reported by its ID.
    int id;
    // id is reassigned before every lookup, so after a break it holds the failing ID; for example,
    // if vehicle_one is absent, the ten lookups before it still run, id equals R.id.vehicle_one at
    // the break, and the message names that resource.
    missingId: {
      // No null check follows, because the vehicle four views are optional.
      id = R.id.compare_vehicle_four_image_count;
      ATTextView compareVehicleFourImageCount = ViewBindings.findChildViewById(rootView, id);

      id = R.id.compare_vehicle_four_pager;
      PagerContainer compareVehicleFourPager = ViewBindings.findChildViewById(rootView, id);

      id = R.id.compare_vehicle_one_image_count;
      ATTextView compareVehicleOneImageCount = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in alphabetical order of ID name, so the first missing required view in that
      // order is the one reported, even if later ones are also missing.
      if (compareVehicleOneImageCount == null) {
        break missingId;
      }

      id = R.id.compare_vehicle_one_pager;
      PagerContainer compareVehicleOnePager = ViewBindings.findChildViewById(rootView, id);
      if (compareVehicleOnePager == null) {
        break missingId;
      }

      id = R.id.compare_vehicle_three_image_count;
      ATTextView compareVehicleThreeImageCount = ViewBindings.findChildViewById(rootView, id);

      id = R.id.compare_vehicle_three_pager;
      PagerContainer compareVehicleThreePager = ViewBindings.findChildViewById(rootView, id);

      id = R.id.compare_vehicle_two_image_count;
      ATTextView compareVehicleTwoImageCount = ViewBindings.findChildViewById(rootView, id);
      if (compareVehicleTwoImageCount == null) {
        break missingId;
      }

      id = R.id.compare_vehicle_two_pager;
      PagerContainer compareVehicleTwoPager = ViewBindings.findChildViewById(rootView, id);
      if (compareVehicleTwoPager == null) {
        break missingId;
      }

      id = R.id.vehicle_four;
      LinearLayout vehicleFour = ViewBindings.findChildViewById(rootView, id);

      id = R.id.vehicle_four_title;
      ATTextView vehicleFourTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.vehicle_one;
      LinearLayout vehicleOne = ViewBindings.findChildViewById(rootView, id);
      if (vehicleOne == null) {
        break missingId;
      }

      id = R.id.vehicle_one_title;
      ATTextView vehicleOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleOneTitle == null) {
        break missingId;
      }

      id = R.id.vehicle_three;
      LinearLayout vehicleThree = ViewBindings.findChildViewById(rootView, id);

      id = R.id.vehicle_three_title;
      ATTextView vehicleThreeTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.vehicle_two;
      LinearLayout vehicleTwo = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTwo == null) {
        break missingId;
      }

      id = R.id.vehicle_two_title;
      ATTextView vehicleTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTwoTitle == null) {
        break missingId;
      }

      // Reached only when all ten required lookups succeed; the cast needs a LinearLayout root,
      // and any other root type fails here with ClassCastException.
      return new FragmentCompareImageViewBinding((LinearLayout) rootView,
          compareVehicleFourImageCount, compareVehicleFourPager, compareVehicleOneImageCount,
          compareVehicleOnePager, compareVehicleThreeImageCount, compareVehicleThreePager,
          compareVehicleTwoImageCount, compareVehicleTwoPager, vehicleFour, vehicleFourTitle,
          vehicleOne, vehicleOneTitle, vehicleThree, vehicleThreeTitle, vehicleTwo, vehicleTwoTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that handle a missing view must expect an unchecked NullPointerException, not a
    // checked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

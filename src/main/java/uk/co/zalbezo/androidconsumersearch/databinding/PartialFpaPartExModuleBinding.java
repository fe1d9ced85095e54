/*
 * Wraps an inflated part-exchange module layout, whose root is a LinearLayout, and keeps typed
 * references to its text views, its buttons and the root itself, so callers need not look them up.
 * Both inflate methods inflate the layout resource and pass the result to bind. Bind resolves
 * every child by id and builds the instance through the constructor, and it can also be called
 * directly on a view inflated elsewhere. All fields are final, so the references fixed at bind
 * time last for the life of the object. The constructor does no checks of its own, so callers that
 * skip bind must supply non-null views.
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
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class PartialFpaPartExModuleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView detailsSentToDealer;

  @NonNull
  public final ATTextView detailsSentWeWereUnableToValue;

  @NonNull
  public final ATButton fpaPartExGetStartedButton;

  @NonNull
  public final ATTextView fpaPartExIntroText;

  @NonNull
  public final ATButton fpaPartExSendToThisDealerButton;

  @NonNull
  public final ATButton fpaPartExUpdateMileageButton;

  @NonNull
  public final ATTextView fpaPartExVehicleReg;

  @NonNull
  public final ATTextView partExAnotherCar;

  /**
   * Refers to the same LinearLayout object as rootView, because bind takes it from the root rather
   * than from a child lookup.
   */
  @NonNull
  public final LinearLayout partExModule;

  @NonNull
  public final ATTextView partExchangeModuleTitle;

  @NonNull
  public final ATTextView sendToDealerInfo;

  @NonNull
  public final ATTextView talkToThisDealer;

  @NonNull
  public final ATTextView updateMileageText;

  @NonNull
  public final ATTextView weWereUnableToValue;

  public PartialFpaPartExModuleBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView detailsSentToDealer, @NonNull ATTextView detailsSentWeWereUnableToValue,
      @NonNull ATButton fpaPartExGetStartedButton, @NonNull ATTextView fpaPartExIntroText,
      @NonNull ATButton fpaPartExSendToThisDealerButton,
      @NonNull ATButton fpaPartExUpdateMileageButton, @NonNull ATTextView fpaPartExVehicleReg,
      @NonNull ATTextView partExAnotherCar, @NonNull LinearLayout partExModule,
      @NonNull ATTextView partExchangeModuleTitle, @NonNull ATTextView sendToDealerInfo,
      @NonNull ATTextView talkToThisDealer, @NonNull ATTextView updateMileageText,
      @NonNull ATTextView weWereUnableToValue) {
    this.rootView = rootView;
    this.detailsSentToDealer = detailsSentToDealer;
    this.detailsSentWeWereUnableToValue = detailsSentWeWereUnableToValue;
    this.fpaPartExGetStartedButton = fpaPartExGetStartedButton;
    this.fpaPartExIntroText = fpaPartExIntroText;
    this.fpaPartExSendToThisDealerButton = fpaPartExSendToThisDealerButton;
    this.fpaPartExUpdateMileageButton = fpaPartExUpdateMileageButton;
    this.fpaPartExVehicleReg = fpaPartExVehicleReg;
    this.partExAnotherCar = partExAnotherCar;
    this.partExModule = partExModule;
    this.partExchangeModuleTitle = partExchangeModuleTitle;
    this.sendToDealerInfo = sendToDealerInfo;
    this.talkToThisDealer = talkToThisDealer;
    this.updateMileageText = updateMileageText;
    this.weWereUnableToValue = weWereUnableToValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialFpaPartExModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the root's XML layout params are not applied
    // until it is added to a parent somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialFpaPartExModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. The parent then only
    // supplies layout params for the root, and attaching is done by the explicit addView below.
    // This way the view handed to bind is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.partial_fpa_part_ex_module, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialFpaPartExModuleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // id is set just before each lookup, so a break out of this block leaves it holding the id
    // that failed. For example, if the second lookup returns null, id is
    // R.id.details_sent_we_were_unable_to_value and the exception below names that resource.
    missingId: {
      id = R.id.details_sent_to_dealer;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches. A view that has the id but is of another type fails with
      // ClassCastException at this assignment instead of taking the null branch.
      ATTextView detailsSentToDealer = ViewBindings.findChildViewById(rootView, id);
      if (detailsSentToDealer == null) {
        break missingId;
      }

      id = R.id.details_sent_we_were_unable_to_value;
      ATTextView detailsSentWeWereUnableToValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsSentWeWereUnableToValue == null) {
        break missingId;
      }

      id = R.id.fpa_part_ex_get_started_button;
      ATButton fpaPartExGetStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (fpaPartExGetStartedButton == null) {
        break missingId;
      }

      id = R.id.fpa_part_ex_intro_text;
      ATTextView fpaPartExIntroText = ViewBindings.findChildViewById(rootView, id);
      if (fpaPartExIntroText == null) {
        break missingId;
      }

      id = R.id.fpa_part_ex_send_to_this_dealer_button;
      ATButton fpaPartExSendToThisDealerButton = ViewBindings.findChildViewById(rootView, id);
      if (fpaPartExSendToThisDealerButton == null) {
        break missingId;
      }

      id = R.id.fpa_part_ex_update_mileage_button;
      ATButton fpaPartExUpdateMileageButton = ViewBindings.findChildViewById(rootView, id);
      if (fpaPartExUpdateMileageButton == null) {
        break missingId;
      }

      id = R.id.fpa_part_ex_vehicle_reg;
      ATTextView fpaPartExVehicleReg = ViewBindings.findChildViewById(rootView, id);
      if (fpaPartExVehicleReg == null) {
        break missingId;
      }

      id = R.id.part_ex_another_car;
      ATTextView partExAnotherCar = ViewBindings.findChildViewById(rootView, id);
      if (partExAnotherCar == null) {
        break missingId;
      }

      // The root's own id is not looked up, because the child search skips the root. The root is
      // cast instead, which throws ClassCastException, not the missing-id exception, if it is not
      // a LinearLayout.
      LinearLayout partExModule = (LinearLayout) rootView;

      id = R.id.part_exchange_module_title;
      ATTextView partExchangeModuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (partExchangeModuleTitle == null) {
        break missingId;
      }

      id = R.id.send_to_dealer_info;
      ATTextView sendToDealerInfo = ViewBindings.findChildViewById(rootView, id);
      if (sendToDealerInfo == null) {
        break missingId;
      }

      id = R.id.talk_to_this_dealer;
      ATTextView talkToThisDealer = ViewBindings.findChildViewById(rootView, id);
      if (talkToThisDealer == null) {
        break missingId;
      }

      id = R.id.update_mileage_text;
      ATTextView updateMileageText = ViewBindings.findChildViewById(rootView, id);
      if (updateMileageText == null) {
        break missingId;
      }

      id = R.id.we_were_unable_to_value;
      ATTextView weWereUnableToValue = ViewBindings.findChildViewById(rootView, id);
      if (weWereUnableToValue == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. rootView is cast again for the root field,
      // so rootView and partExModule end up as the same object.
      return new PartialFpaPartExModuleBinding((LinearLayout) rootView, detailsSentToDealer,
          detailsSentWeWereUnableToValue, fpaPartExGetStartedButton, fpaPartExIntroText,
          fpaPartExSendToThisDealerButton, fpaPartExUpdateMileageButton, fpaPartExVehicleReg,
          partExAnotherCar, partExModule, partExchangeModuleTitle, sendToDealerInfo,
          talkToThisDealer, updateMileageText, weWereUnableToValue);
    }
    // Runs only after a break, with id naming the first null lookup. getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required id therefore fails here at bind time, not later at the first use
    // of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an options-summary layout with a LinearLayout root. The layout holds a dealer button,
 * content and finance containers, an image, prices, a title, a subtitle, a vehicle name and a
 * nested start-again layout, plus two card views that may be absent. The inflate overloads inflate
 * the layout without attaching it, add the root to a parent when asked, and delegate to bind. bind
 * checks the children in a fixed order, skips the null checks for the two card views, and throws a
 * NullPointerException that names the first required ID that is missing. A successful result can
 * hold null only in the two card fields.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentOptionsSummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Null when the layout in use has no card_view, and no other field of this binding depends on
   * it.
   */
  @Nullable
  public final CardView cardView;

  /**
   * Also optional, and independent of cardView: either, both or neither of them may be null.
   */
  @Nullable
  public final CardView optionsSummaryCardView;

  @NonNull
  public final ATButton optionsSummaryChooseDealerButton;

  @NonNull
  public final LinearLayout optionsSummaryContentContainer;

  @NonNull
  public final LinearLayout optionsSummaryFinanceContainer;

  @NonNull
  public final ContainedImageView optionsSummaryImage;

  @NonNull
  public final TextView optionsSummaryPerMonthPrice;

  @NonNull
  public final TextView optionsSummaryPrice;

  /**
   * Wraps the included start-again layout, resolved by calling LayoutStartAgainBinding.bind on the
   * container view found by ID.
   */
  @NonNull
  public final LayoutStartAgainBinding optionsSummaryStartAgainContainer;

  @NonNull
  public final TextView optionsSummarySubtitle;

  @NonNull
  public final TextView optionsSummaryTitle;

  @NonNull
  public final TextView optionsSummaryVehicleName;

  public FragmentOptionsSummaryBinding(@NonNull LinearLayout rootView,
      @Nullable CardView cardView, @Nullable CardView optionsSummaryCardView,
      @NonNull ATButton optionsSummaryChooseDealerButton,
      @NonNull LinearLayout optionsSummaryContentContainer,
      @NonNull LinearLayout optionsSummaryFinanceContainer,
      @NonNull ContainedImageView optionsSummaryImage, @NonNull TextView optionsSummaryPerMonthPrice,
      @NonNull TextView optionsSummaryPrice,
      @NonNull LayoutStartAgainBinding optionsSummaryStartAgainContainer,
      @NonNull TextView optionsSummarySubtitle, @NonNull TextView optionsSummaryTitle,
      @NonNull TextView optionsSummaryVehicleName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.optionsSummaryCardView = optionsSummaryCardView;
    this.optionsSummaryChooseDealerButton = optionsSummaryChooseDealerButton;
    this.optionsSummaryContentContainer = optionsSummaryContentContainer;
    this.optionsSummaryFinanceContainer = optionsSummaryFinanceContainer;
    this.optionsSummaryImage = optionsSummaryImage;
    this.optionsSummaryPerMonthPrice = optionsSummaryPerMonthPrice;
    this.optionsSummaryPrice = optionsSummaryPrice;
    this.optionsSummaryStartAgainContainer = optionsSummaryStartAgainContainer;
    this.optionsSummarySubtitle = optionsSummarySubtitle;
    this.optionsSummaryTitle = optionsSummaryTitle;
    this.optionsSummaryVehicleName = optionsSummaryVehicleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result is not attached and its root gets no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only while inflating. Attaching is left to addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_options_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsSummaryBinding bind(@NonNull View rootView) {
    // Holds the ID assigned last, which after a break is the one reported.
    int id;
    missingId: {
      // Optional views: may be absent in some layout variants
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.options_summary_card_view;
      CardView optionsSummaryCardView = ViewBindings.findChildViewById(rootView, id);

      // This is the first required view. From here on, each null result breaks with id naming that
      // view, while the two card view IDs assigned above are overwritten and never reported.
      id = R.id.options_summary_choose_dealer_button;
      ATButton optionsSummaryChooseDealerButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsSummaryChooseDealerButton == null) {
        break missingId;
      }

      id = R.id.options_summary_content_container;
      LinearLayout optionsSummaryContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsSummaryContentContainer == null) {
        break missingId;
      }

      id = R.id.options_summary_finance_container;
      LinearLayout optionsSummaryFinanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsSummaryFinanceContainer == null) {
        break missingId;
      }

      id = R.id.options_summary_image;
      ContainedImageView optionsSummaryImage = ViewBindings.findChildViewById(rootView, id);
      if (optionsSummaryImage == null) {
        break missingId;
      }

      id = R.id.options_summary_per_month_price;
      TextView optionsSummaryPerMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (optionsSummaryPerMonthPrice == null) {
        break missingId;
      }

      id = R.id.options_summary_price;
      TextView optionsSummaryPrice = ViewBindings.findChildViewById(rootView, id);
      if (optionsSummaryPrice == null) {
        break missingId;
      }

      id = R.id.options_summary_start_again_container;
      View optionsSummaryStartAgainContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsSummaryStartAgainContainer == null) {
        break missingId;
      }
      // The nested binding is created here, before the subtitle, title and vehicle name are looked
      // up. It is therefore built even if one of those is missing later and the whole call throws.
      LayoutStartAgainBinding binding_optionsSummaryStartAgainContainer = LayoutStartAgainBinding.bind(optionsSummaryStartAgainContainer);

      id = R.id.options_summary_subtitle;
      TextView optionsSummarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsSummarySubtitle == null) {
        break missingId;
      }

      id = R.id.options_summary_title;
      TextView optionsSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsSummaryTitle == null) {
        break missingId;
      }

      // This is the last required lookup. For example, if every view is present except the vehicle
      // name, all earlier lookups and the nested bind succeed, and the message names
      // options_summary_vehicle_name.
      id = R.id.options_summary_vehicle_name;
      TextView optionsSummaryVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (optionsSummaryVehicleName == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root is of another type. The two
      // card views are passed as they were found, so they may be null.
      return new FragmentOptionsSummaryBinding((LinearLayout) rootView, cardView,
          optionsSummaryCardView, optionsSummaryChooseDealerButton, optionsSummaryContentContainer,
          optionsSummaryFinanceContainer, optionsSummaryImage, optionsSummaryPerMonthPrice,
          optionsSummaryPrice, binding_optionsSummaryStartAgainContainer, optionsSummarySubtitle,
          optionsSummaryTitle, optionsSummaryVehicleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

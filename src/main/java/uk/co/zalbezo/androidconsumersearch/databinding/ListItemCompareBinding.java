/*
 * Binds the list_item_compare layout, a LinearLayout holding an image and three ATTextViews for
 * derivative, make and model, and price. inflate creates the tree and passes its root to bind.
 * bind looks each view up once, in a fixed order, and keeps the results in final fields. Field
 * names are camel-case forms of the layout ids; for example, the id advert_image is stored as
 * advertImage.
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
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ListItemCompareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ContainedImageView advertImage;

  @NonNull
  public final ATTextView derivative;

  @NonNull
  public final ATTextView makeAndModel;

  @NonNull
  public final ATTextView price;

  public ListItemCompareBinding(@NonNull LinearLayout rootView,
      @NonNull ContainedImageView advertImage, @NonNull ATTextView derivative,
      @NonNull ATTextView makeAndModel, @NonNull ATTextView price) {
    this.rootView = rootView;
    this.advertImage = advertImage;
    this.derivative = derivative;
    this.makeAndModel = makeAndModel;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCompareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container to build its layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only shapes the root's layout params, and attaching
    // is done below, where a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.list_item_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCompareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // The views are searched as image, derivative, make_and_model, then price. The first one that
    // is missing ends the search.
    missingId: {
      id = R.id.advert_image;
      ContainedImageView advertImage = ViewBindings.findChildViewById(rootView, id);
      if (advertImage == null) {
        break missingId;
      }

      id = R.id.derivative;
      ATTextView derivative = ViewBindings.findChildViewById(rootView, id);
      if (derivative == null) {
        break missingId;
      }

      id = R.id.make_and_model;
      ATTextView makeAndModel = ViewBindings.findChildViewById(rootView, id);
      if (makeAndModel == null) {
        break missingId;
      }

      id = R.id.price;
      ATTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      return new ListItemCompareBinding((LinearLayout) rootView, advertImage, derivative,
          makeAndModel, price);
    }
    // Only a break leads here. For example, if price is the missing view, the three earlier
    // searches succeed, id is left at R.id.price, and the message names price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the list_item_collection_new_car_deals layout. It is the collection cell with two more
 * required views: a discount text and a Guideline. inflate creates the tree and passes the root to
 * bind. bind searches for the image, discount, subtitle, title and guideline in that order and
 * stores each in a final field. As in the other collection cells, collectionCell is the root cast
 * to RelativeLayout, not a separate child. Any failed search ends binding with an exception that
 * names the view.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

public final class ListItemCollectionNewCarDealsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ContainedImageView CollectionItemImage;

  @NonNull
  public final RelativeLayout collectionCell;

  @NonNull
  public final TextView collectionItemDiscount;

  @NonNull
  public final TextView collectionItemSubtitle;

  @NonNull
  public final TextView collectionItemTitle;

  /**
   * The guideline is bound like the text views. The layout must contain it, or bind throws.
   */
  @NonNull
  public final Guideline newCarCollectionCellGuideline;

  public ListItemCollectionNewCarDealsBinding(@NonNull RelativeLayout rootView,
      @NonNull ContainedImageView CollectionItemImage, @NonNull RelativeLayout collectionCell,
      @NonNull TextView collectionItemDiscount, @NonNull TextView collectionItemSubtitle,
      @NonNull TextView collectionItemTitle, @NonNull Guideline newCarCollectionCellGuideline) {
    this.rootView = rootView;
    this.CollectionItemImage = CollectionItemImage;
    this.collectionCell = collectionCell;
    this.collectionItemDiscount = collectionItemDiscount;
    this.collectionItemSubtitle = collectionItemSubtitle;
    this.collectionItemTitle = collectionItemTitle;
    this.newCarCollectionCellGuideline = newCarCollectionCellGuideline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCollectionNewCarDealsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to shape the root's layout params. The caller attaches
    // it later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCollectionNewCarDealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the inflater never attaches. The parent only decides the
    // root's layout params. The addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_collection_new_car_deals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCollectionNewCarDealsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.CollectionItemImage;
      ContainedImageView CollectionItemImage = ViewBindings.findChildViewById(rootView, id);
      if (CollectionItemImage == null) {
        break missingId;
      }

      // The cell reuses the root rather than searching for it. If the layout's root is not a
      // RelativeLayout, the cast throws ClassCastException.
      RelativeLayout collectionCell = (RelativeLayout) rootView;

      id = R.id.collectionItemDiscount;
      TextView collectionItemDiscount = ViewBindings.findChildViewById(rootView, id);
      if (collectionItemDiscount == null) {
        break missingId;
      }

      id = R.id.collectionItemSubtitle;
      TextView collectionItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionItemSubtitle == null) {
        break missingId;
      }

      id = R.id.collectionItemTitle;
      TextView collectionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionItemTitle == null) {
        break missingId;
      }

      // The guideline is searched last, so it is named in the error only when the four earlier
      // views were all found.
      id = R.id.newCarCollectionCellGuideline;
      Guideline newCarCollectionCellGuideline = ViewBindings.findChildViewById(rootView, id);
      if (newCarCollectionCellGuideline == null) {
        break missingId;
      }

      return new ListItemCollectionNewCarDealsBinding((RelativeLayout) rootView, CollectionItemImage,
          collectionCell, collectionItemDiscount, collectionItemSubtitle, collectionItemTitle,
          newCarCollectionCellGuideline);
    }
    // Control reaches here only by a break, with id holding the failed lookup. For example, if the
    // discount view is missing, subtitle, title and guideline are never searched, and the message
    // ends with the resource name of collectionItemDiscount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

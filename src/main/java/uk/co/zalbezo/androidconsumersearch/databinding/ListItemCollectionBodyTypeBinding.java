/*
 * Binds the list_item_collection_body_type layout, which holds the same three child views as the
 * advert cell. inflate creates the tree and hands the root to bind. bind resolves the image,
 * subtitle and title in that order and keeps them as final fields. collectionCell is not looked
 * up; it is the root cast to RelativeLayout, so it and rootView are one object.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

public final class ListItemCollectionBodyTypeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ContainedImageView CollectionItemImage;

  @NonNull
  public final RelativeLayout collectionCell;

  @NonNull
  public final TextView collectionItemSubtitle;

  @NonNull
  public final TextView collectionItemTitle;

  public ListItemCollectionBodyTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ContainedImageView CollectionItemImage, @NonNull RelativeLayout collectionCell,
      @NonNull TextView collectionItemSubtitle, @NonNull TextView collectionItemTitle) {
    this.rootView = rootView;
    this.CollectionItemImage = CollectionItemImage;
    this.collectionCell = collectionCell;
    this.collectionItemSubtitle = collectionItemSubtitle;
    this.collectionItemTitle = collectionItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCollectionBodyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so it is detached and its layout params are not built
    // for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCollectionBodyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params, because attaching is done by
    // hand just after. Asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_collection_body_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCollectionBodyTypeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.CollectionItemImage;
      ContainedImageView CollectionItemImage = ViewBindings.findChildViewById(rootView, id);
      if (CollectionItemImage == null) {
        break missingId;
      }

      // The cell is the root itself. A root of another type makes this cast throw
      // ClassCastException before the later lookups run.
      RelativeLayout collectionCell = (RelativeLayout) rootView;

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

      return new ListItemCollectionBodyTypeBinding((RelativeLayout) rootView, CollectionItemImage,
          collectionCell, collectionItemSubtitle, collectionItemTitle);
    }
    // Only a break gets here, and id then names the first failed lookup. If the image is absent,
    // neither text view is searched, and the message names CollectionItemImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

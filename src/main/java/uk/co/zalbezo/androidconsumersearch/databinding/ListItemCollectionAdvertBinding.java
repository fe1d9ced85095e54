/*
 * Binds the list_item_collection_advert layout. inflate builds the view tree and passes its root
 * to bind, which finds the image, subtitle and title views once and stores them in final fields,
 * so callers reach them without searching again. The root also serves as collectionCell, so
 * rootView and collectionCell hold the same RelativeLayout. If a required view is absent, bind
 * throws rather than return a half-filled binding.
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

public final class ListItemCollectionAdvertBinding implements ViewBinding {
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

  public ListItemCollectionAdvertBinding(@NonNull RelativeLayout rootView,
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
  public static ListItemCollectionAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and the inflater has no container to build its
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCollectionAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. Passing parent only lets the root's layout params suit
    // that container, and attaching happens below. A true attachToParent needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.list_item_collection_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCollectionAdvertBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.CollectionItemImage;
      ContainedImageView CollectionItemImage = ViewBindings.findChildViewById(rootView, id);
      if (CollectionItemImage == null) {
        break missingId;
      }

      // No search is done for the cell: it is the root itself. This cast, like the one in the
      // constructor call, throws ClassCastException if the layout's root is not a RelativeLayout.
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

      return new ListItemCollectionAdvertBinding((RelativeLayout) rootView, CollectionItemImage,
          collectionCell, collectionItemSubtitle, collectionItemTitle);
    }
    // This line is reached only through a break, with id still set to the first view not found.
    // For example, a missing subtitle stops the search before the title and names
    // collectionItemSubtitle in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_fpa_further_info layout. Its ScrollView root holds an included extra-features
 * view, which is wrapped as a nested ExtraFeaturesViewBinding, and a body TextView. inflate
 * creates the tree and passes it to bind. bind checks both children in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentFpaFurtherInfoBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ExtraFeaturesViewBinding featuresView;

  @NonNull
  public final TextView textBody;

  public FragmentFpaFurtherInfoBinding(@NonNull ScrollView rootView,
      @NonNull ExtraFeaturesViewBinding featuresView, @NonNull TextView textBody) {
    this.rootView = rootView;
    this.featuresView = featuresView;
    this.textBody = textBody;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFpaFurtherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFpaFurtherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fpa_further_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFpaFurtherInfoBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its resource id.
    int id;
    missingId: {
      id = R.id.featuresView;
      View featuresView = ViewBindings.findChildViewById(rootView, id);
      if (featuresView == null) {
        break missingId;
      }
      // Wrapped before the textBody check, so if textBody then turns out to be missing, this
      // nested binding is discarded and the exception is thrown instead.
      ExtraFeaturesViewBinding binding_featuresView = ExtraFeaturesViewBinding.bind(featuresView);
      // id is reassigned before each lookup so the error names the view that failed. For example,
      // if featuresView is found but textBody is not, id holds R.id.textBody when the block is
      // left, and the message reports that resource's name.
      id = R.id.textBody;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      return new FragmentFpaFurtherInfoBinding((ScrollView) rootView, binding_featuresView,
          textBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

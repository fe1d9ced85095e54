/*
 * Binds a ConstraintLayout that holds a title, body text, a note and two buttons, all required.
 * The inflate overloads produce a detached view, optionally add it to a parent, and hand it to
 * bind, which looks up the five children in declaration order and throws on the first one missing.
 * The settings fragment binding in this package also calls bind on an included copy of this
 * layout.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATButton;
import uk.co.zalbezo.design.views.ATText;

public final class ComscoreLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ATButton acceptComScoreButton;

  @NonNull
  public final ATText comScoreText;

  @NonNull
  public final ATText comScoreTitle;

  @NonNull
  public final ATText comscoreChangeLater;

  @NonNull
  public final ATButton updatePrivacyComScoreButton;

  public ComscoreLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ATButton acceptComScoreButton, @NonNull ATText comScoreText,
      @NonNull ATText comScoreTitle, @NonNull ATText comscoreChangeLater,
      @NonNull ATButton updatePrivacyComScoreButton) {
    this.rootView = rootView;
    this.acceptComScoreButton = acceptComScoreButton;
    this.comScoreText = comScoreText;
    this.comScoreTitle = comScoreTitle;
    this.comscoreChangeLater = comscoreChangeLater;
    this.updatePrivacyComScoreButton = updatePrivacyComScoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComscoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container, and the caller
    // decides where to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComscoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comscore_layout, parent, false);
    if (attachToParent) {
      // The view is added after inflating so the binding is built on the layout's own root rather
      // than on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComscoreLayoutBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the failure message below can name the missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent: with both buttons
      // missing, only acceptComScoreButton is named.
      id = R.id.acceptComScoreButton;
      ATButton acceptComScoreButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptComScoreButton == null) {
        break missingId;
      }

      id = R.id.comScoreText;
      ATText comScoreText = ViewBindings.findChildViewById(rootView, id);
      if (comScoreText == null) {
        break missingId;
      }

      id = R.id.comScoreTitle;
      ATText comScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (comScoreTitle == null) {
        break missingId;
      }

      id = R.id.comscoreChangeLater;
      ATText comscoreChangeLater = ViewBindings.findChildViewById(rootView, id);
      if (comscoreChangeLater == null) {
        break missingId;
      }

      id = R.id.updatePrivacyComScoreButton;
      ATButton updatePrivacyComScoreButton = ViewBindings.findChildViewById(rootView, id);
      if (updatePrivacyComScoreButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ComscoreLayoutBinding((ConstraintLayout) rootView, acceptComScoreButton,
          comScoreText, comScoreTitle, comscoreChangeLater,
          updatePrivacyComScoreButton);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

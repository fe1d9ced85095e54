/*
 * Holds typed references to the views of the first-time-user layout, so callers can use them
 * without looking them up again. A caller either uses inflate, which builds the view tree from the
 * layout resource and passes it to bind, or calls bind on a tree it already has. bind finds each
 * required child by id in a fixed order and wraps the two included sub-layouts in their own
 * binding objects. It builds an instance only when every required view is present; otherwise it
 * throws, naming the first id that is missing. Every field is final and is set once in the
 * constructor.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentFirstTimeUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * This holds the included sub-layout's binding, not its raw view, so its children are reached
   * through this object.
   */
  @NonNull
  public final ComscoreLayoutBinding comScoreOnboardingLayout;

  @NonNull
  public final ATTextView firstTimeUserSignIn;

  @NonNull
  public final MotionLayout fragmentFirstTimeMotionLayout;

  @NonNull
  public final TextView fragmentVideoMessage;

  @NonNull
  public final TextView fragmentVideoMessage2;

  @NonNull
  public final TextView fragmentVideoMessage3;

  @NonNull
  public final TextView fragmentVideoMessage4;

  @NonNull
  public final TextView fragmentVideoSubtitle;

  @NonNull
  public final TextView fragmentVideoSubtitle2;

  @NonNull
  public final TextView fragmentVideoSubtitle3;

  @NonNull
  public final TextView fragmentVideoSubtitle4;

  @NonNull
  public final ATButton getStartedButton;

  /**
   * This is the only field that may be null, because bind stores the logo lookup's result without
   * checking it; callers must check it for null before use.
   */
  @Nullable
  public final ImageView logo;

  /**
   * Like comScoreOnboardingLayout, this holds a nested binding built by
   * NotificationPermissionLayoutBinding.bind from the view found by id.
   */
  @NonNull
  public final NotificationPermissionLayoutBinding notificationPermissionOnboardingLayout;

  @NonNull
  public final View pageIndicator1;

  @NonNull
  public final View pageIndicator2;

  @NonNull
  public final View pageIndicator3;

  @NonNull
  public final View pageIndicator4;

  /**
   * The constructor stores the arguments as given and does no checks; bind is the path that makes
   * sure the required views exist.
   */
  public FragmentFirstTimeUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ComscoreLayoutBinding comScoreOnboardingLayout,
      @NonNull ATTextView firstTimeUserSignIn,
      @NonNull MotionLayout fragmentFirstTimeMotionLayout,
      @NonNull TextView fragmentVideoMessage, @NonNull TextView fragmentVideoMessage2,
      @NonNull TextView fragmentVideoMessage3, @NonNull TextView fragmentVideoMessage4,
      @NonNull TextView fragmentVideoSubtitle, @NonNull TextView fragmentVideoSubtitle2,
      @NonNull TextView fragmentVideoSubtitle3, @NonNull TextView fragmentVideoSubtitle4,
      @NonNull ATButton getStartedButton, @Nullable ImageView logo,
      @NonNull NotificationPermissionLayoutBinding notificationPermissionOnboardingLayout,
      @NonNull View pageIndicator1, @NonNull View pageIndicator2, @NonNull View pageIndicator3,
      @NonNull View pageIndicator4) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.comScoreOnboardingLayout = comScoreOnboardingLayout;
    this.firstTimeUserSignIn = firstTimeUserSignIn;
    this.fragmentFirstTimeMotionLayout = fragmentFirstTimeMotionLayout;
    this.fragmentVideoMessage = fragmentVideoMessage;
    this.fragmentVideoMessage2 = fragmentVideoMessage2;
    this.fragmentVideoMessage3 = fragmentVideoMessage3;
    this.fragmentVideoMessage4 = fragmentVideoMessage4;
    this.fragmentVideoSubtitle = fragmentVideoSubtitle;
    this.fragmentVideoSubtitle2 = fragmentVideoSubtitle2;
    this.fragmentVideoSubtitle3 = fragmentVideoSubtitle3;
    this.fragmentVideoSubtitle4 = fragmentVideoSubtitle4;
    this.getStartedButton = getStartedButton;
    this.logo = logo;
    this.notificationPermissionOnboardingLayout = notificationPermissionOnboardingLayout;
    this.pageIndicator1 = pageIndicator1;
    this.pageIndicator2 = pageIndicator2;
    this.pageIndicator3 = pageIndicator3;
    this.pageIndicator4 = pageIndicator4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is returned as a ConstraintLayout, the type bind casts it to.
    return rootView;
  }

  @NonNull
  public static FragmentFirstTimeUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstTimeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take the parent's layout params for the
    // root, while attaching is left to the explicit addView below; if attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_first_time_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstTimeUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so when a lookup fails and breaks out of this block, id
    // still names the missing view. For example, if fragmentVideoMessage3 is absent, the checks
    // from backgroundImage through fragmentVideoMessage2 pass, id is left as
    // R.id.fragmentVideoMessage3, and the exception names that view rather than any later one.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.comScoreOnboardingLayout;
      View comScoreOnboardingLayout = ViewBindings.findChildViewById(rootView, id);
      if (comScoreOnboardingLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the included root has been found non-null.
      ComscoreLayoutBinding binding_comScoreOnboardingLayout = ComscoreLayoutBinding.bind(comScoreOnboardingLayout);

      id = R.id.firstTimeUserSignIn;
      ATTextView firstTimeUserSignIn = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeUserSignIn == null) {
        break missingId;
      }

      id = R.id.fragmentFirstTimeMotionLayout;
      MotionLayout fragmentFirstTimeMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFirstTimeMotionLayout == null) {
        break missingId;
      }

      id = R.id.fragmentVideoMessage;
      TextView fragmentVideoMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoMessage == null) {
        break missingId;
      }

      id = R.id.fragmentVideoMessage2;
      TextView fragmentVideoMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoMessage2 == null) {
        break missingId;
      }

      id = R.id.fragmentVideoMessage3;
      TextView fragmentVideoMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoMessage3 == null) {
        break missingId;
      }

      id = R.id.fragmentVideoMessage4;
      TextView fragmentVideoMessage4 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoMessage4 == null) {
        break missingId;
      }

      id = R.id.fragmentVideoSubtitle;
      TextView fragmentVideoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSubtitle == null) {
        break missingId;
      }

      id = R.id.fragmentVideoSubtitle2;
      TextView fragmentVideoSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSubtitle2 == null) {
        break missingId;
      }

      id = R.id.fragmentVideoSubtitle3;
      TextView fragmentVideoSubtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSubtitle3 == null) {
        break missingId;
      }

      id = R.id.fragmentVideoSubtitle4;
      TextView fragmentVideoSubtitle4 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSubtitle4 == null) {
        break missingId;
      }

      id = R.id.getStartedButton;
      ATButton getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      // The logo is optional in some layout variants.
      ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);

      // The logo lookup above does not assign id and does not break, so a missing logo only leaves
      // that field null, while this included layout is still required.
      id = R.id.notificationPermissionOnboardingLayout;
      View notificationPermissionOnboardingLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionOnboardingLayout == null) {
        break missingId;
      }
      NotificationPermissionLayoutBinding binding_notificationPermissionOnboardingLayout = NotificationPermissionLayoutBinding.bind(notificationPermissionOnboardingLayout);

      id = R.id.pageIndicator1;
      View pageIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator1 == null) {
        break missingId;
      }

      id = R.id.pageIndicator2;
      View pageIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator2 == null) {
        break missingId;
      }

      id = R.id.pageIndicator3;
      View pageIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator3 == null) {
        break missingId;
      }

      id = R.id.pageIndicator4;
      View pageIndicator4 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator4 == null) {
        break missingId;
      }

      // This line is reached only when every required lookup succeeded; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentFirstTimeUserBinding((ConstraintLayout) rootView, backgroundImage,
          binding_comScoreOnboardingLayout, firstTimeUserSignIn, fragmentFirstTimeMotionLayout,
          fragmentVideoMessage, fragmentVideoMessage2, fragmentVideoMessage3, fragmentVideoMessage4,
          fragmentVideoSubtitle, fragmentVideoSubtitle2, fragmentVideoSubtitle3,
          fragmentVideoSubtitle4, getStartedButton, logo, binding_notificationPermissionOnboardingLayout,
          pageIndicator1, pageIndicator2, pageIndicator3, pageIndicator4);
    }
    // This runs only after a break. getResourceName turns the numeric id into its resource name,
    // so the message points at the layout element rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

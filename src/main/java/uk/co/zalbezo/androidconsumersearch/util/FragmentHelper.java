/*
 * Wraps FragmentManager transactions for placing, launching, finding and removing fragments. Most
 * launch methods funnel into showFragment, which works from a tag: the fragment's class name
 * unless one is supplied. With that tag it chooses between committing a new replace transaction
 * through commitFragmentTransaction and popping back to an entry already on the stack. Back stack
 * entries are named with the same tag, and isNotInBackStack and the popStackToFragment methods
 * match against those names. Every transaction here is committed with commitAllowingStateLoss, so
 * it can run after state is saved but may be dropped on restore.
 */
package uk.co.zalbezo.androidconsumersearch.util;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;

public class FragmentHelper {

    /**
     * Named booleans for the animate and addToBackStack arguments. INSTANT and NOT_ON_BACKSTACK
     * are both false; ANIMATE and ON_BACKSTACK are both true.
     */
    public static final boolean ON_BACKSTACK = true;
    public static final boolean NOT_ON_BACKSTACK = false;
    public static final boolean INSTANT = false;
    public static final boolean ANIMATE = true;

    public static void addFragmentToContainer(final FragmentManager fragmentManager, final Fragment fragment,
                                              @IdRes final int container) {
        // Tags the fragment with its class name, so findFragment and removeFragments can find it
        // later.
        addFragmentToContainer(fragmentManager, fragment, fragment.getClass().getName(), container);
    }

    public static void addFragmentToContainer(final FragmentManager fragmentManager, final Fragment fragment,
                                              final String fragmentName, @IdRes final int container) {
        // Replace drops any fragment already in the container. No back stack entry is added, so
        // back does not bring the previous one back.
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container, fragment, fragmentName);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Always adds to the back stack under the given tag and uses the non-modal fade animations.
     */
    public static void launchFragmentFullScreen(final FragmentManager fragmentManager, final Fragment fragment,
                                                final boolean animate, final String tag) {
        showFragment(fragmentManager, fragment, android.R.id.content, animate, ON_BACKSTACK, tag, null, false);
    }

    public static void launchFragmentInContainer(final FragmentManager fragmentManager, final Fragment fragment, final int container,
                                                 final boolean animate, final boolean addToBackstack) {
        showFragment(fragmentManager, fragment, container, animate, addToBackstack, null, null, false);
    }

    public static <T extends Fragment> void popStackToFragment(final FragmentManager fragmentManager, final Class<T> clazz) {

        // Flag 0 pops only the entries above the newest one with this name and leaves that entry
        // on top. The pop is queued, not run at once.
        fragmentManager.popBackStack(clazz.getName(), 0);
    }

    public static void commitFragmentTransaction(final FragmentManager fragmentManager, final String fragmentName,
                                                 final Fragment fragment, final int container, final boolean animate,
                                                 final boolean addToBackStack, final List sharedElements, final boolean isModal) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Animations are set in the order enter, exit, popEnter, popExit. Modal transitions slide
        // up on entry and slide down on back; others fade. An empty stack or a modal gets an enter
        // animation. Otherwise, for example with two entries already stacked, the new fragment
        // appears without animation while the outgoing one fades out.
        if (animate) {
            final int numberOfFragmentOnStack = fragmentManager.getBackStackEntryCount();

            final int fadeInAnimation = isModal ? R.anim.slide_in_up : android.R.animator.fade_in;
            final int fadeOutAnimation = isModal ? R.anim.slide_out_down : android.R.animator.fade_out;

            if (numberOfFragmentOnStack == 0 || isModal) {
                transaction.setCustomAnimations(fadeInAnimation, 0, 0, fadeOutAnimation);
            } else {
                transaction.setCustomAnimations(0, fadeOutAnimation, 0, fadeOutAnimation);
            }
        }

        // The tag here and the back stack name below use the same string, which lets showFragment
        // and popStackToFragment find this entry later.
        transaction.replace(container, fragment, fragmentName);

        if (addToBackStack) {
            transaction.addToBackStack(fragmentName);
        }

        if (sharedElements != null) {
            // Reordering must be allowed for shared element transitions. Each list item is cast to
            // View, so an element that is not a View throws ClassCastException. Each view's own
            // transition name is reused as its name in the incoming fragment.
            transaction.setReorderingAllowed(true);
            for (final Object obj : sharedElements) {
                final View view = (View) obj;
                transaction.addSharedElement(view, ViewCompat.getTransitionName(view));
            }
        }

        transaction.commitAllowingStateLoss();
    }

    public static void removeFragments(final FragmentManager fragmentManager, final Class... fragmentClasses) {

        // Each class is looked up by its class-name tag and removed in its own transaction.
        // Classes with no such fragment are skipped by the null check in the overload.
        for (Class fragmentClass : fragmentClasses) {
            final Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
            removeFragments(fragmentManager, fragment);
        }
    }

    public static void removeFragments(final FragmentManager fragmentManager, final Fragment fragment) {
        if (fragment != null) {
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showFragment(final FragmentManager fragmentManager, final Fragment fragment, final int container,
                                    final boolean animate, final boolean addToBackStack, final String fragmentTagName,
                                    final List sharedElements, final boolean isModal) {
        final String fragmentName = fragmentTagName == null ? fragment.getClass().getName() : fragmentTagName;
        Fragment existing;
        existing = fragmentManager.findFragmentByTag(fragmentName);

        // A fresh commit happens when no fragment holds the tag, or when its class name matches no
        // back stack entry. Otherwise a BaseFragment causes the stack to pop back to that class's
        // entry, and any other fragment type makes the call do nothing.
        if (existing == null || isNotInBackStack(fragmentManager, existing)) {
            commitFragmentTransaction(fragmentManager, fragmentName, fragment, container, animate, addToBackStack, sharedElements, isModal);

        } else {
            if (fragment instanceof BaseFragment) {
                //the same base fragment is already on the stack, pop the stack back to it
                popStackToFragment(fragmentManager, fragment.getClass());
            }
        }
    }

    public static <T extends Fragment> T createNewInstance(final Class<T> clazz) {
        T fragment = null;

        try {
            // Needs an accessible no-argument constructor. If reflection fails, null is returned
            // and nothing is logged.
            fragment = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            //nothing to do
        }

        return fragment;
    }

    /**
     * Returns the fragment already registered under the class-name tag, or else a new instance,
     * which is null if instantiation failed. The cast is unchecked.
     */
    public static <T extends Fragment> T findFragment(final FragmentManager fragmentManager, final Class<T> fragmentClass) {

        Fragment fragment;
        fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());

        if (fragment == null) {
            fragment = createNewInstance(fragmentClass);
        }

        return (T) fragment;
    }

    public static boolean isFragmentActive(final Fragment fragment) {
        return fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving();
    }

    /**
     * A null fragment counts as not on the stack. Entries are matched by the fragment's class
     * name, not its tag, so a fragment added under a custom tag is found only if some entry
     * carries its class name.
     */
    public static boolean isNotInBackStack(final FragmentManager fragmentManager, final Fragment fragment) {
        boolean result = true;
        if (fragment != null) {
            final int numBackStackEntries = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < numBackStackEntries; i++) {
                final FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                final String backStackEntryName = backStackEntry.getName();
                if (fragment.getClass().getName().equals(backStackEntryName)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public static void launchFragmentModalFullscreen(final FragmentManager fragmentManager, final Fragment fragment) {
        final String tagName = fragment.getClass().getName();
        showFragment(fragmentManager, fragment, android.R.id.content, true, true, tagName, null, true);
    }

    public static void launchFragmentWithModalAnimation(final FragmentManager fragmentManager, final Fragment fragment, final int container, final boolean animate) {
        showFragment(fragmentManager, fragment, container, animate, true, null, null, true);
    }

    public static void popBackStack(final FragmentManager fragmentManager) {
        try {
            // The pop is queued. An IllegalStateException from the manager, such as one raised
            // after state has been saved, is logged instead of crashing the app.
            fragmentManager.popBackStack();
        } catch (IllegalStateException e) {
            LogFactory.e(e.getLocalizedMessage(), e);
        }
    }

    public static void removeAllFragmentsFromTheBackStack(final FragmentManager fragmentManager) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            final FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(0);
            if (first != null) {
                // Popping the bottom entry inclusively clears the whole stack. This variant is
                // queued, while the Immediately variant below runs the pops before returning.
                fragmentManager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }

        }
    }

    public static void removeAllFragmentsFromTheBackStackImmediately(final FragmentManager fragmentManager) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            final FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(0);
            if (first != null) {
                fragmentManager.popBackStackImmediate(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
        }
    }

    public static <T extends Fragment> void removeFragmentAndPopStack(final FragmentManager fragmentManager, final Class<T> fragmentClass) {
        // Removal is committed asynchronously, so the lookup below can still find the fragment. If
        // its class name is on the stack, the top entry is popped, whichever entry that is.
        removeFragments(fragmentManager, fragmentClass);
        final Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        final boolean notInBackStack = isNotInBackStack(fragmentManager, fragment);
        if (!notInBackStack) {
            popBackStack(fragmentManager);
        }
    }

    public static <T extends Fragment> void launchFragmentFullScreen(final FragmentManager fragmentManager, final Class<T> fragmentClass) {
        // If findFragment returns null, showFragment throws a NullPointerException when it reads
        // the class name.
        launchFragmentFullScreen(fragmentManager, findFragment(fragmentManager, fragmentClass), true);
    }

    public static <T extends Fragment> void launchFragmentFullScreen(final FragmentManager fragmentManager, final T fragment) {
        launchFragmentFullScreen(fragmentManager, fragment, true);
    }

    public static void launchFragmentFullScreen(final FragmentManager fragmentManager, final Fragment fragment, final boolean animate) {
        showFragment(fragmentManager, fragment, android.R.id.content, animate, ON_BACKSTACK, null, null, false);
    }

    public static void launchFragmentInContainer(final FragmentManager fragmentManager, final Fragment fragment, final int container,
                                                 final boolean animate, final boolean addToBackStack, final String fragmentTagName) {
        showFragment(fragmentManager, fragment, container, animate, addToBackStack, fragmentTagName, null, false);
    }

    public static boolean popStackToFragment(final FragmentManager fragmentManager, final String tag) {

        // Scans from the bottom, so the oldest entry whose name equals the tag, ignoring case,
        // wins; a null tag matches nothing. The pop runs immediately and keeps that entry on top.
        // A false return means nothing matched and nothing was popped.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            final FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
            if (backStackEntry != null && backStackEntry.getName() != null && backStackEntry.getName().equalsIgnoreCase(tag)) {
                fragmentManager.popBackStackImmediate(backStackEntry.getName(), 0);
                return true;
            }

        }

        return false;
    }

    public static void launchFragmentInContainer(final FragmentManager fragmentManager, final Fragment fragment, final int container,
                                                 final boolean animate, final boolean addToBackstack, final String fragmentTagName,
                                                 final List<View> sharedElementList) {
        showFragment(fragmentManager, fragment, container, animate, addToBackstack, fragmentTagName, sharedElementList, false);
    }


}

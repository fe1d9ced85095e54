/*
 * Supplies a view pager with one page per section of a ComparePage, building each page as a new
 * ComparePageFragment whose arguments carry the whole page, the section index and the highlight
 * flag.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.compare;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparePage;

public class ComparePageAdapter extends FragmentStatePagerAdapter {

    public final ComparePage comparePage;
    public final boolean highlight;

    public ComparePageAdapter(FragmentManager fragmentManager, ComparePage comparePage, boolean highlight) {
        super(fragmentManager);
        this.comparePage = comparePage;
        this.highlight = highlight;
    }

    @Override
    public int getCount() {
        // A null page or a null section list gives zero pages, so the pager shows nothing; for
        // example, three sections give three pages.
        return comparePage == null || comparePage.getSections() == null ? 0
                : comparePage.getSections().size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ComparePageFragment();
        Bundle args = new Bundle();
        // These keys must match the constants ComparePageFragment reads in onCreate; every
        // fragment gets the full page and picks its own section by index.
        args.putSerializable("comparePageKey", comparePage);
        args.putInt("compareSectionIndexKey", position);
        args.putBoolean("highlightKey", highlight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the section at the same position that getItem passes as the index,
        // so tabs and pages line up.
        return comparePage == null || comparePage.getSections() == null ? ""
                : comparePage.getSections().get(position).getTitle();
    }
}

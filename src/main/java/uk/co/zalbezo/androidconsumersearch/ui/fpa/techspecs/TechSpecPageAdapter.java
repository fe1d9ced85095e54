/*
 * Pager adapter that turns each tech spec section into a TechSpecPageFragment page, passing the
 * section in the page's arguments under TECH_SPEC_KEY. Tab titles are the section headings. A null
 * section list gives zero pages.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection;

public class TechSpecPageAdapter extends FragmentStatePagerAdapter {

    private List<TechSpecSection> sections;

    public TechSpecPageAdapter(FragmentManager fragmentManager, List<TechSpecSection> sections) {
        super(fragmentManager);
        this.sections = sections;
    }

    /**
     * A new fragment is made on each call, and the section is serialized into its arguments, so
     * the pager can destroy the page and later rebuild it from that bundle.
     */
    @Override
    public Fragment getItem(int index) {

        TechSpecPageFragment pageFragment = new TechSpecPageFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(TechSpecPageFragment.TECH_SPEC_KEY, sections.get(index));
        pageFragment.setArguments(bundle);

        return pageFragment;
    }

    @Override
    public int getCount() {
        return sections != null ? sections.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Reads the list directly, so this is only valid for positions below getCount.
        return sections.get(position).getHeading();
    }


}

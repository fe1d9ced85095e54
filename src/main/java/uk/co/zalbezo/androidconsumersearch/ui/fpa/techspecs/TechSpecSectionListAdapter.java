/*
 * Accordion adapter that builds one heading row per section, each holding a nested list of entries
 * filled by TechSpecEntryListAdapter. selectedIndex records the expanded section. It starts at 0,
 * so the first section is open on the first build, and it becomes -1 when none is open. Tapping a
 * heading toggles that section's own list. Expanding a section first collapses the one recorded as
 * selected, using the container saved by inflateViews, so inflateViews must run before any tap is
 * handled.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection;
import uk.co.zalbezo.androidconsumersearch.ui.widget.SlidingListAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.widget.SlidingListView;

public class TechSpecSectionListAdapter implements SlidingListAdapter<TechSpecSection> {

    private final Context context;

    private final LayoutInflater inflater;

    private final List<TechSpecSection> sections;

    private final int layoutId;

    /**
     * 0 opens the first section by default; -1 means no section is open.
     */
    private int selectedIndex = 0;

    /**
     * Set by inflateViews and read by expandSection to find the previously open row.
     */
    private ViewGroup container;

    public TechSpecSectionListAdapter(Context context, int layoutId, List<TechSpecSection> sections) {
        this.context = context;
        this.sections = sections;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TechSpecSection getItem(int i) {
        return sections.get(i);
    }

    @Override
    public int getCount() {
        return sections != null ? sections.size() : 0;
    }

    @Override
    public void inflateViews(final ViewGroup container) {
        this.container = container;
        for (int i = 0; i < getCount(); i++) {
            // Inserting at index i keeps each child's position equal to its section position,
            // which expandSection relies on when it calls getChildAt(selectedIndex).
            container.addView(getView(i, container), i);
        }
    }
    /**
     * Removes only the views; selectedIndex is kept, so a rebuild reopens the same section.
     */
    public void resetViews(SlidingListView slidingListView) {
        if(slidingListView != null){
            slidingListView.removeAllViews();
        }
    }

    @Override
    public View getView(final int position, final ViewGroup parent) {

        TechSpecSection techSpecSection = getItem(position);

        final View view = inflater.inflate(layoutId, parent, false);
        final TextView section = (TextView) view.findViewById(R.id.heading);

        section.setText(techSpecSection.getHeading());
        section.setTextColor(parent.getResources().getColor(R.color.blue_link));

        final SlidingListView listView = (SlidingListView) view.findViewById(R.id.spec_list);

        // Every section gets its entry list. Only the selected section keeps it visible with the
        // minus icon; every other section starts with its list hidden.
        if (isSelected(position)) {

            listView.setAdapter(new TechSpecEntryListAdapter(context, R.layout.list_item_tech_spec_cell,
                                                             techSpecSection));
            section.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_minus_blue, 0, 0, 0);

            section.setOnClickListener(new SectionClickListener(position));

        } else {

            listView.setAdapter(new TechSpecEntryListAdapter(context, R.layout.list_item_tech_spec_cell,
                                                             techSpecSection));

            listView.setVisibility(View.GONE);

            section.setOnClickListener(new SectionClickListener(position));
        }

        return view;
    }

    /**
     * Captures the section position at build time, so the rows must be rebuilt if the section
     * order changes.
     */
    class SectionClickListener implements View.OnClickListener {

        private int position;

        SectionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (view instanceof TextView) {
                TextView heading = (TextView) view;
                // The list is looked up in the heading's own parent row, so a tap only toggles
                // that section.
                View list = ((ViewGroup) view.getParent()).findViewById(R.id.spec_list);
                if (list.getVisibility() == View.GONE) {
                    expandSection(list);
                    setArrowIcon(heading, true);
                    // Must come after expandSection, which still needs the old index to collapse
                    // the previous section. If the order were reversed, the section just tapped
                    // would be the one looked up, and the previously open section would stay open.
                    setCurrentSelected(position);
                } else {
                    hideView(list);
                    setArrowIcon(heading, false);
                    // Records that nothing is open, so the next expansion finds no row to
                    // collapse.
                    setCurrentSelected(-1);
                }
            }
        }
    }

    private boolean isSelected(int position) {
        return selectedIndex == position;
    }

    /**
     * Public, so callers can choose which section is open the next time the views are built.
     */
    public void setCurrentSelected(int position) {
        selectedIndex = position;
    }

    public int getSelectedSection() {
        return selectedIndex;
    }

    private void setArrowIcon(TextView view, boolean expanded) {
        if (expanded) {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_minus_blue, 0, 0, 0);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_blue, 0, 0, 0);
        }
    }

    private void collapseSection(TextView heading, View listView) {
        hideView(listView);
        setArrowIcon(heading, false);
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * For example, if section 2 is open and section 4 is tapped, row 2's list is hidden and its
     * icon set to plus, then list 4 is shown.
     */
    private void expandSection(View listView) {

        View parent = container.getChildAt(selectedIndex);

        // ViewGroup.getChildAt returns null for an index out of range such as -1, so when no
        // section is open, nothing is collapsed.
        if (parent != null) {
            TextView group = (TextView) parent.findViewById(R.id.heading);
            collapseSection(group, parent.findViewById(R.id.spec_list));
        }

        listView.setVisibility(View.VISIBLE);
    }


}

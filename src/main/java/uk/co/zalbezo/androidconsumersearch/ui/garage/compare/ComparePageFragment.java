/*
 * Renders one section of a ComparePage as a stack of rows, one per attribute, where each row is a
 * labelled grid with one column per value. onCreate reads the page, section index and highlight
 * flag from the arguments that ComparePageAdapter writes, and onCreateView then inflates one row
 * for each attribute of that section. The inner adapter fills each grid cell with a value and
 * colours it from both the fragment-wide highlight flag and the attribute's own flag.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.compare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparePage;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;

public class ComparePageFragment extends BaseFragment {

    /**
     * Same literal keys that ComparePageAdapter.getItem writes; changing only one side leaves the
     * fields at their defaults.
     */
    private static final String COMPARE_PAGE_KEY = "comparePageKey";
    private static final String COMPARE_SECTION_INDEX_KEY = "compareSectionIndexKey";
    private static final String HIGHLIGHT_KEY = "highlightKey";

    public ComparePage comparePage;
    public int sectionIndex;
    public boolean highlight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the fields keep their defaults (null page, index 0, false), and
        // onCreateView then adds no rows.
        if (args != null) {
            comparePage = (ComparePage) args.getSerializable(COMPARE_PAGE_KEY);
            sectionIndex = args.getInt(COMPARE_SECTION_INDEX_KEY);
            highlight = args.getBoolean(HIGHLIGHT_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_compare_page, container, false);

        final ViewGroup sectionContainer = (ViewGroup) layout.findViewById(R.id.row_container);
        if (comparePage != null) {
            // The index comes from the pager position, so it must fall within the section list.
            ComparePage.CompareSection section = comparePage.getSections().get(sectionIndex);

            for (ComparePage.CompareAttribute attribute : section.getAttributes()) {
                addAttributeRow(inflater, sectionContainer, attribute);
            }
        }
        return layout;
    }

    public final void addAttributeRow(LayoutInflater inflater, ViewGroup sectionContainer, ComparePage.CompareAttribute attribute) {
        // The row is inflated with attachToRoot false and added explicitly at the end, so it is
        // attached once, after its heading and grid are set up.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.compare_section_row, sectionContainer, false);
        TextView title = (TextView) viewGroup.findViewById(R.id.row_heading);
        title.setText(attribute.getLabel());

        GridView grid = (GridView) viewGroup.findViewById(R.id.row_grid);
        // The column count equals the value count, so all values of one attribute sit on a single
        // grid line; for example, three compared vehicles give three columns.
        grid.setNumColumns(attribute.getValues().size());
        grid.setAdapter(new AttributeAdapter(attribute, inflater));

        sectionContainer.addView(viewGroup);
    }

    public class AttributeAdapter extends BaseAdapter {
        public final ComparePage.CompareAttribute attribute;
        public final LayoutInflater inflater;

        public AttributeAdapter(ComparePage.CompareAttribute attribute,
                                LayoutInflater inflater) {
            this.attribute = attribute;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return attribute.getValues().size();
        }

        @Override
        public Object getItem(int i) {
            return attribute.getValues().get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View row = convertView;

            if (row == null) {
                row = inflater.inflate(R.layout.list_item_compare_attribute, parent, false);
            }

            // Cells default to white, and the highlight colour applies only when both the
            // page-wide flag and this attribute's flag are true.
            int colour = R.color.ui_white;
            if (highlight && attribute.isHighlight()) {
                colour = R.color.ui_highlight;
            }

            // The colour is set on every bind, so a recycled cell does not keep an earlier
            // highlight.
            row.setBackgroundColor(ResourcesCompat.getColor(getResources(), colour, null));

            TextView textView = (TextView) row.findViewById(R.id.value);
            // Values are cast to CharSequence, so each entry in the attribute's value list must be
            // one.
            textView.setText((CharSequence) getItem(i));

            return row;
        }
    }
}

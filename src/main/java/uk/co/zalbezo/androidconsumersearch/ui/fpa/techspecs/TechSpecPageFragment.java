/*
 * Lays out one section as a two-column grid. It first adds the rows, then places each entry into a
 * row and a column. There are max(half, 9) rows, where half is the entry count divided by two and
 * rounded up. The first column holds at least nine entries before any go to the second column.
 * Rows with an even index get a light grey background. Each cell's views are found by tag, and
 * each cell shows the spec title and value, or only the value when the entry has no detail.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.SpecDetail;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecEntry;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection;

public class TechSpecPageFragment extends Fragment {

    public static final String TECH_SPEC_KEY = "techSpecKey";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_tech_spec_page, container, false);

        Bundle args = getArguments();

        if (args != null) {

            TechSpecSection techSpecSection = (TechSpecSection) args.getSerializable(TECH_SPEC_KEY);
            List<TechSpecEntry> specs = techSpecSection.getSpecs();

            // rounded up so an odd last entry still gets a row
            int half = (int) Math.ceil(specs.size() / 2.0f);

            ViewGroup specContainer = (ViewGroup) view.findViewById(R.id.tech_spec_container);

            // The rows must exist before populateSpecs runs, because bindSpec finds each row by
            // its child index and skips any index that has no row.
            addPaddingRows(specContainer, layoutInflater, half);
            populateSpecs(specs, specContainer, half);

        }

        return view;
    }

    private void addPaddingRows(ViewGroup specContainer, LayoutInflater layoutInflater, int half) {
        // Builds max(half, 9) rows. For example, 20 entries give half 10 and so 10 rows, while 5
        // entries still give 9 rows, the extra ones left blank.
        for (int i = 0; i < half || i < 9; i++) {

            View row = layoutInflater.inflate(R.layout.tech_spec_row, specContainer, false);
            if (i % 2 == 0) {
                row.setBackgroundResource(R.color.grey_light);
            }
            specContainer.addView(row);
        }
    }

    private void populateSpecs(List<TechSpecEntry> specs, ViewGroup specContainer, int half) {
        for (int i = 0, size = specs.size(); i < size; i++) {

            TechSpecEntry techSpecEntry = specs.get(i);
            // A returned row equal to the entry index means the first column; any other value
            // means the second column at that row. For example, with 12 entries (half 6), entries
            // 0–8 fill the first column of rows 0–8 and entries 9–11 fill the second column of
            // rows 0–2.
            int dispatch = adjustIndex(i, half);

            if (dispatch == i) {
                bindSpec(dispatch, 0, techSpecEntry, specContainer);
            } else {
                bindSpec(dispatch, 1, techSpecEntry, specContainer);
            }
        }
    }

    private void bindSpec(int row, int column, TechSpecEntry techSpecEntry, ViewGroup specContainer) {

        // Each row's children are its columns, so column 0 is the left cell and column 1 is the
        // right cell.
        final ViewGroup rowSpace = (ViewGroup) specContainer.getChildAt(row);

        if (rowSpace != null && techSpecEntry != null) {

            final View techSpec = rowSpace.getChildAt(column);
            final SpecDetail specDetail = techSpecEntry.getDetail();

            if (techSpec != null) {

                // Without a spec detail, the entry's value is shown in the title slot instead.
                if (specDetail != null) {
                    ((TextView) techSpec.findViewWithTag("tech_title")).setText(specDetail.getTitle());

                    if (StringUtils.isNotBlank(techSpecEntry.getValue())) {
                        ((TextView) techSpec.findViewWithTag("tech_value")).setText(techSpecEntry.getValue());
                    } else {
                        ((TextView) techSpec.findViewWithTag("tech_value")).setText("-");
                    }

                    // For a flagged entry, the text set above is replaced with the value plus "*",
                    // and the disclaimer marker is shown.
                    if (techSpecEntry.getDisclaimer()) {
                        String disclaimer = techSpecEntry.getValue() + "*";
                        ((TextView) techSpec.findViewWithTag("tech_value")).setText(disclaimer);
                        techSpec.findViewWithTag("tech_disclaimer").setVisibility(View.VISIBLE);
                    }
                }
                else{
                    ((TextView)techSpec.findViewWithTag("tech_title")).setText(techSpecEntry.getValue());
                }
            }
        }
    }

    /**
     * Maps an entry index to its row. Indices below 9 stay in the first column. When there are 16
     * or fewer entries (half below 9), index 9 and above go to the second column at index minus 9.
     * With 17 or more entries, the split point is half instead. For example, 20 entries give half
     * 10, so entry 13 goes to row 3 of the second column, while entry 9 stays in the first column.
     */
    private int adjustIndex(int current, int half) {
        if(current >= 9) {
            if(current >= half) {
                if(half < 9){
                    return current - 9;
                }
                else {
                    return current - half;
                }
            }
        }
        return current;
    }

}

/*
 * Lays the dealer's services out on tablets as a table with four bulleted cells per row. The last
 * row is padded with empty cells so every row has four equal-weight columns.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;

public class TabletAboutThisDealerFragment extends AbstractAboutThisDealerFragment {

    @Override
    public void formatServices(List<String> services) {
        TableLayout table = (TableLayout) findViewById(R.id.services_offered_table);
        // With no table in the layout, nothing is shown.
        if (table != null) {
            int serviceCount = services.size();
            int rowLength = 4;
            // Rounds up: 6 services give 1 full row plus 1, so 2 rows and 8 cells, the last 2
            // empty.
            int numRows = serviceCount / rowLength;
            numRows += serviceCount % rowLength == 0 ? 0 : 1;
            TableRow currentRow = null;
            int rowsLeft = numRows;
            for (int i = 0; i < (numRows * rowLength); i++) {
                // A new row starts at every fourth cell; rowsLeft caps the rows at numRows.
                if (rowsLeft > 0 && i % rowLength == 0) {
                    currentRow = new TableRow(getActivity());
                    currentRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    table.addView(currentRow);
                    rowsLeft--;
                }

                if (i < serviceCount) {
                    addCell(currentRow, "\u2022" + "\u00A0" + services.get(i));
                } else {
                    addCell(currentRow, "");
                }
            }
        }
    }

    private void addCell(TableRow row, String value) {
        TextView cell = new TextView(getActivity());
        TableRow.LayoutParams cellParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 on every cell splits the row width evenly across the four columns.
        cellParams.weight = 1;
        cell.setLayoutParams(cellParams);
        cell.setText(value);
        cell.setTextColor(getResources().getColor(R.color.ui_copy));
        cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        row.addView(cell);
    }
}

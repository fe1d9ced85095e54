/*
 * Maps the "representativeExample" table from a price and finance response onto FinanceInfo. The
 * header fields are copied first, then each table row is copied into a new FinanceInfoRow list
 * that replaces the rows on FinanceInfo. The base class's "error" check has already run before
 * this.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceInfo;
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceInfoRow;
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFinanceCalculatorData.FinanceInformation.FinanceTable;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFinanceCalculatorData.FinanceInformation.FinanceTable.FinanceTableRow;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonRepresentativeExample;

/**
 * Parses Json response from CWS API price and finance endpoint.
 */
public class RepresentativeExampleJsonParser extends ResponseJsonParser<FinanceInfo> {

    /**
     * Every extractObject call writes into and returns this same instance, so repeated parses on
     * one parser share it.
     */
    public FinanceInfo financeInfo = new FinanceInfo();

    @Override
    public FinanceInfo extractObject(final JsonObject jsonObject) {
        GsonRepresentativeExample gsonRepresentativeExample = extractFromJson(GsonRepresentativeExample.class, jsonObject);
        FinanceTable financeTable = gsonRepresentativeExample.getRepresentativeExample();

        financeInfo.setFinanceQuoteType(financeTable.getFinanceQuoteType());
        financeInfo.setTitle(financeTable.getTitle());
        financeInfo.setShortTitle(financeTable.getShortTitle());
        financeInfo.setSubtitle(financeTable.getSubtitle());
        financeInfo.setAdditionalInformation(financeTable.getAdditionalInformation());
        financeInfo.setLink(financeTable.getLink());
        financeInfo.setLinkDisplayText(financeTable.getLinkDisplayText());

        List<FinanceInfoRow> financeInfoRowList = new ArrayList<>();
        // The rows are rebuilt into a fresh list on each call, so rows from an earlier parse are
        // replaced rather than appended.
        for (final FinanceTableRow financeTableRow : financeTable.getRows()) {
            final FinanceInfoRow financeInfoRow = new FinanceInfoRow();

            financeInfoRow.setTitle(financeTableRow.getTitle());
            financeInfoRow.setDescription(financeTableRow.getDescription());
            financeInfoRow.setValue(financeTableRow.getValue());

            financeInfoRowList.add(financeInfoRow);
        }

        // The rows are set only after the loop has finished, so FinanceInfo receives the complete
        // list in the table's order.
        financeInfo.setRows(financeInfoRowList);

        return financeInfo;
    }
}

/*
 * Gson target for a JSON object whose representativeExample member is parsed into the finance
 * table type nested inside GsonFinanceCalculatorData, exposed through a single getter.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

public class GsonRepresentativeExample
{
    private GsonFinanceCalculatorData.FinanceInformation.FinanceTable representativeExample;

    public GsonFinanceCalculatorData.FinanceInformation.FinanceTable getRepresentativeExample()
    {
        return representativeExample;
    }
}

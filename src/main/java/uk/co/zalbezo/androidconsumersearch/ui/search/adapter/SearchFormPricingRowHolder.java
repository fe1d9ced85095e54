/*
 * Groups the seven row holders shown in the single pricing row: the cash price range, the monthly
 * price range, deposit, term and yearly mileage. The adapter builds one on each bind and passes it
 * to bindPricingView.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.adapter;

public class SearchFormPricingRowHolder {

    public SearchFormRowHolder minPrice;
    public SearchFormRowHolder maxPrice;
    public SearchFormRowHolder minMonthlyPrice;
    public SearchFormRowHolder maxMonthlyPrice;
    public SearchFormRowHolder deposit;
    public SearchFormRowHolder term;
    public SearchFormRowHolder mileage;

    /**
     * Argument order matters: for vans the adapter passes the supplied price holders as minPrice
     * and maxPrice.
     */
    public SearchFormPricingRowHolder(SearchFormRowHolder minPrice, SearchFormRowHolder maxPrice,
                                      SearchFormRowHolder minMonthlyPrice, SearchFormRowHolder maxMonthlyPrice,
                                      SearchFormRowHolder deposit, SearchFormRowHolder term, SearchFormRowHolder mileage) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.minMonthlyPrice = minMonthlyPrice;
        this.maxMonthlyPrice = maxMonthlyPrice;
        this.deposit = deposit;
        this.term = term;
        this.mileage = mileage;
    }

    public SearchFormRowHolder getDeposit() {
        return deposit;
    }

    public SearchFormRowHolder getMaxMonthlyPrice() {
        return maxMonthlyPrice;
    }

    public SearchFormRowHolder getMaxPrice() {
        return maxPrice;
    }

    public SearchFormRowHolder getMileage() {
        return mileage;
    }

    public SearchFormRowHolder getMinMonthlyPrice() {
        return minMonthlyPrice;
    }

    public SearchFormRowHolder getMinPrice() {
        return minPrice;
    }

    public SearchFormRowHolder getTerm() {
        return term;
    }
}

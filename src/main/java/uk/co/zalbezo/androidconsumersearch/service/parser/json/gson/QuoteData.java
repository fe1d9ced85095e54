/*
 * Holds one finance quote as a plain bean that Gson fills from JSON and that Java serialization
 * can write out; every field has a getter and a setter with no checks, so null or any text passes
 * through unchanged. Amounts, rates, durations and links are kept as Strings exactly as received,
 * while the deposit and the monthly payment also have numeric twins. The @Expose marks matter only
 * when the Gson instance is built with excludeFieldsWithoutExposeAnnotation; Gson then skips the
 * five unmarked fields, and they keep their defaults unless a setter is called.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class QuoteData implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes QuoteData objects serialized
	 * earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3248346219215254532L;

	@Expose
	private String adminFee;
	/**
	 * Kept as text, so any currency sign or separators stay as received; use
	 * customerDepositUnformatted for arithmetic.
	 */
	@Expose
	private String customerDeposit;
	/**
	 * Whole-number counterpart of customerDeposit; as an int it holds no fractional part, and it
	 * stays 0 when nothing sets it.
	 */
	private int customerDepositUnformatted;
	private boolean displayByDefault;
	@Expose
	private String duration;
	/**
	 * Defaults to false, so isError() reports no error for any quote where it was never set,
	 * including one that Gson skipped because the field is unmarked.
	 */
	private boolean error;
	@Expose
	private String finalPayment;
	@Expose
	private String financeCalculatorEnquiryFormUri;
	@Expose
	private String financeEnquiryFormUri;
	@Expose
	private String fixedRateInterest;
	@Expose
	private String key;
	@Expose
	private String manufacturerDepositContribution;
	@Expose
	private String mileage;
	@Expose
	private String monthlyPayment;
	/**
	 * Numeric counterpart of monthlyPayment, defaulting to 0.0; being binary floating point, a
	 * value such as 0.1 is not exact, so sums of it can drift by small fractions.
	 */
	private double monthlyPaymentUnformatted;
	@Expose
	private String onRoadPrice;
	@Expose
	private String optionToPurchaseFee;
	@Expose
	private String quoteType;
	@Expose
	private String representativeAPR;
	/**
	 * Unmarked like the other flags, so under expose-only Gson it stays false unless
	 * setRepresentativeExample is called.
	 */
	private boolean representativeExample;
	@Expose
	private String totalAmountPayable;
	@Expose
	private String totalCredit;
	@Expose
	private String totalInterestPayable;
	@Expose
	private String vatToBePaidUpfront;

	public String getAdminFee() {
		return adminFee;
	}

	public String getCustomerDeposit() {
		return customerDeposit;
	}

	public int getCustomerDepositUnformatted() {
		return customerDepositUnformatted;
	}

	public String getDuration() {
		return duration;
	}

	public String getFinalPayment() {
		return finalPayment;
	}

	public String getFinanceCalculatorEnquiryFormUri() {
		return financeCalculatorEnquiryFormUri;
	}

	public String getFinanceEnquiryFormUri() {
		return financeEnquiryFormUri;
	}

	public String getFixedRateInterest() {
		return fixedRateInterest;
	}

	public String getKey() {
		return key;
	}

	public String getManufacturerDepositContribution() {
		return manufacturerDepositContribution;
	}

	public String getMileage() {
		return mileage;
	}

	public String getMonthlyPayment() {
		return monthlyPayment;
	}

	public double getMonthlyPaymentUnformatted() {
		return monthlyPaymentUnformatted;
	}

	public String getOnRoadPrice() {
		return onRoadPrice;
	}

	public String getOptionToPurchaseFee() {
		return optionToPurchaseFee;
	}

	public String getQuoteType() {
		return quoteType;
	}

	public String getRepresentativeAPR() {
		return representativeAPR;
	}

	public String getTotalAmountPayable() {
		return totalAmountPayable;
	}

	public String getTotalCredit() {
		return totalCredit;
	}

	public String getTotalInterestPayable() {
		return totalInterestPayable;
	}

	public String getVatToBePaidUpfront() {
		return vatToBePaidUpfront;
	}

	public boolean isDisplayByDefault() {
		return displayByDefault;
	}

	public boolean isError() {
		return error;
	}

	public boolean isRepresentativeExample() {
		return representativeExample;
	}

	/**
	 * Like every setter here, stores the argument as given with no check, so passing null makes
	 * the matching getter return null.
	 */
	public void setAdminFee(String adminFee) {
		this.adminFee = adminFee;
	}

	public void setCustomerDeposit(String customerDeposit) {
		this.customerDeposit = customerDeposit;
	}

	public void setCustomerDepositUnformatted(int customerDepositUnformatted) {
		this.customerDepositUnformatted = customerDepositUnformatted;
	}

	public void setDisplayByDefault(boolean displayByDefault) {
		this.displayByDefault = displayByDefault;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public void setFinalPayment(String finalPayment) {
		this.finalPayment = finalPayment;
	}

	public void setFinanceCalculatorEnquiryFormUri(
			String financeCalculatorEnquiryFormUri) {
		this.financeCalculatorEnquiryFormUri = financeCalculatorEnquiryFormUri;
	}

	public void setFinanceEnquiryFormUri(String financeEnquiryFormUri) {
		this.financeEnquiryFormUri = financeEnquiryFormUri;
	}

	public void setFixedRateInterest(String fixedRateInterest) {
		this.fixedRateInterest = fixedRateInterest;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setManufacturerDepositContribution(
			String manufacturerDepositContribution) {
		this.manufacturerDepositContribution = manufacturerDepositContribution;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public void setMonthlyPayment(String monthlyPayment) {
		this.monthlyPayment = monthlyPayment;
	}

	public void setMonthlyPaymentUnformatted(double monthlyPaymentUnformatted) {
		this.monthlyPaymentUnformatted = monthlyPaymentUnformatted;
	}

	public void setOnRoadPrice(String onRoadPrice) {
		this.onRoadPrice = onRoadPrice;
	}

	public void setOptionToPurchaseFee(String optionToPurchaseFee) {
		this.optionToPurchaseFee = optionToPurchaseFee;
	}

	public void setQuoteType(String quoteType) {
		this.quoteType = quoteType;
	}

	public void setRepresentativeAPR(String representativeAPR) {
		this.representativeAPR = representativeAPR;
	}

	public void setRepresentativeExample(boolean representativeExample) {
		this.representativeExample = representativeExample;
	}

	public void setTotalAmountPayable(String totalAmountPayable) {
		this.totalAmountPayable = totalAmountPayable;
	}

	public void setTotalCredit(String totalCredit) {
		this.totalCredit = totalCredit;
	}

	public void setTotalInterestPayable(String totalInterestPayable) {
		this.totalInterestPayable = totalInterestPayable;
	}

	public void setVatToBePaidUpfront(String vatToBePaidUpfront) {
		this.vatToBePaidUpfront = vatToBePaidUpfront;
	}
}

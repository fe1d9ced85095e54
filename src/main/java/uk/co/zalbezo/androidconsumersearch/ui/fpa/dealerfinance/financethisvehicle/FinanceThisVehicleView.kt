/*
 * Inflates the finance quote layout into this ConstraintLayout and exposes one setter per field,
 * so the presenter can drive it without touching the views directly. All setters go through the
 * binding created in init, and most only set text or visibility. The price title is the one place
 * with logic, building its label from the channel name and the VAT flag. Several quote values
 * share one edit listener, so tapping a figure acts like the edit button.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.ViewFinanceThisVehicleBinding
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ImageDownloadWrapper

class FinanceThisVehicleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Assigned in initViews from init, so it is ready before any setter can be called.
     */
    private lateinit var binding: ViewFinanceThisVehicleBinding

    /**
     * Replaceable so tests can swap in a different loader for the provider logo.
     */
    @VisibleForTesting
    internal var imageLoader = ImageDownloadWrapper()

    init {
        initViews()
    }


    fun setButtonText(buttonText: String) {
        binding.financeThisVehicleGetQuoteButton.text = buttonText
    }

    fun setDeposit(deposit: String) {
        binding.financeThisVehicleDepositValue.text = deposit
    }

    fun setDisclaimerText(disclaimerText: String) {
        binding.financeThisVehicleEditDisclaimerText.text = disclaimerText
    }

    fun setDuration(duration: String) {
        binding.financeThisVehicleTermValue.text = duration
    }

    fun setManufacturerDepositContribution(manufacturerContribution: String) {
        binding.financeThisVehicleManufacturerContributionValue.text = manufacturerContribution
    }

    /**
     * Title and value are toggled together; GONE removes both from the layout instead of leaving
     * blank space.
     */
    fun setManufacturerDepositContributionSectionVisible(isVisible: Boolean) {
        val visible = if (isVisible) View.VISIBLE else View.GONE
        binding.financeThisVehicleManufacturerContributionValue.visibility = visible
        binding.financeThisVehicleManufacturerContributionTitle.visibility = visible
    }

    fun setMileage(mileage: String) {
        binding.financeThisVehicleMileageValue.text = mileage
    }

    fun setMonthlyPriceTitle(title: String) {
        binding.financeThisVehicleMonthlyPriceTitle.text = title
    }

    fun setMonthlyPriceValue(monthlyPrice: String) {
        binding.financeThisVehicleMonthlyPriceValue.text = monthlyPrice
    }

    /**
     * Deposit, upfront VAT, term and mileage values all share the edit button's action; passing
     * null leaves the views clickable, but a tap does nothing.
     */
    fun setOnEditQuoteClickListener(listener: (() -> Unit)?) {
        binding.financeThisVehicleDepositValue.setOnClickListener { listener?.invoke() }
        binding.vatPayableUpfrontValue.setOnClickListener { listener?.invoke() }
        binding.financeThisVehicleTermValue.setOnClickListener { listener?.invoke() }
        binding.financeThisVehicleMileageValue.setOnClickListener { listener?.invoke() }
        binding.financeThisVehicleEditQuoteButton.setOnClickListener { listener?.invoke() }
    }

    fun setOnGetQuoteClickListener(listener: (() -> Unit)?) {
        binding.financeThisVehicleGetQuoteButton.setOnClickListener { listener?.invoke() }
    }

    fun setPrice(price: String) {
        binding.financeThisVehiclePriceValue.text = price
    }

    /**
     * The channel's singular name is shown with its first letter in title case, e.g. "van" becomes
     * "Van price", or "Van price (excl. VAT)" for vans when hasVat is true; a null channel or name
     * gives "Vehicle price", and an empty name gives " price".
     */
    fun setPriceTitle(channel: Channel?, hasVat: Boolean) {
        val priceChannel = channel?.singularName?.let {
            if (it.isNotEmpty()) it[0].titlecase() + it.substring(1) else it
        } ?: "Vehicle"

        val priceTitlePrefix = "$priceChannel price"

        // Only the vans channel adds the VAT suffix; for every other channel hasVat is ignored.
        if (channel === Channel.VANS) {
            binding.financeThisVehiclePriceTitle.text = if (hasVat) {
                "$priceTitlePrefix (excl. VAT)"
            } else {
                priceTitlePrefix
            }
        } else {
            binding.financeThisVehiclePriceTitle.text = priceTitlePrefix
        }
    }

    fun setProviderImage(providerUrl: String) {
        imageLoader.loadBitmap(
                imageView = binding.financeThisVehicleProviderImage,
                imageUrl = providerUrl
        )
    }

    fun setProviderImageVisible(isVisible: Boolean) {
        binding.financeThisVehicleProviderImage.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the title and value itself, so the caller does not also need to make the section
     * visible.
     */
    fun setVatPayableUpfrontPrice(vat: String) {
        binding.vatPayableUpfrontTitle.visibility = View.VISIBLE
        binding.vatPayableUpfrontValue.let {
            it.visibility = View.VISIBLE
            it.text = vat
        }
    }

    fun setVatPayableUpfrontSectionVisible(isVisible: Boolean) {
        val visible = if (isVisible) View.VISIBLE else View.GONE
        binding.vatPayableUpfrontTitle.visibility = visible
        binding.vatPayableUpfrontValue.visibility = visible
    }

    fun setViewTitle(title: String) {
        binding.financeThisVehicleTitle.text = title
    }

    /**
     * Toggles this whole view, so GONE collapses the section in its parent.
     */
    fun setVisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The layout is attached to this view as its parent before binding, so the binding's fields
     * resolve against the inflated children.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_finance_this_vehicle, this, true)
        binding = ViewFinanceThisVehicleBinding.bind(this)
    }

}

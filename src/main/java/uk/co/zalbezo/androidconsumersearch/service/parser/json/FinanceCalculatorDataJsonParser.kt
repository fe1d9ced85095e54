/*
 * Copies the Gson finance calculator model into one FinanceCalculatorData: quote data and quotes,
 * finance tables, legal text, provider link, term and mileage facets, and the error message.
 * extractObject reads the response through the inherited extractFromJson. It fills each section
 * only where the matching Gson section is present, and the helpers write their lists straight into
 * the shared result. That result is created once in init, so every call on one parser mutates and
 * returns the same object. Fields a later response skips keep the values from an earlier one.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json

import com.google.gson.JsonObject
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceCalculatorData
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceError
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceInfo
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceInfoRow
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceSelectionFacet
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFinanceCalculatorData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFinanceData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.QuoteData

class FinanceCalculatorDataJsonParser : ResponseJsonParser<FinanceCalculatorData>()
{
	/**
	 * Created in init and never replaced, so a caller holding an earlier result sees it change
	 * when the parser runs again.
	 */
	private val financeCalculatorData: FinanceCalculatorData

	init
	{
		financeCalculatorData = FinanceCalculatorData()
	}

	/**
	 * Always false, so this parser never signals an error through this check. Any error message in
	 * the response is carried instead in the error field, which is set at the end of
	 * extractObject.
	 */
	override fun checkForError(): Boolean
	{
		return false
	}

	override fun extractObject(jsonObject: JsonObject): FinanceCalculatorData
	{
		val gsonFinanceCalculatorData =
			extractFromJson(GsonFinanceCalculatorData::class.java, jsonObject)
		val data = gsonFinanceCalculatorData.financeData
		// Without financeData, the provider, texts, deposit error, display strings and quotes are
		// left untouched. With it, null display strings become empty strings.
		if (data != null)
		{
			financeCalculatorData.financeProvider = data.financeProvider
			financeCalculatorData.supplementaryText = data.supplementaryText
			financeCalculatorData.depositError = data.depositError
			val quoteToDisplay = data.quoteToDisplay
			if (quoteToDisplay != null)
			{
				financeCalculatorData.quoteToDisplay = quoteToDisplay
			}
			financeCalculatorData.quoteToDisplay = data.quoteToDisplay ?: ""
			financeCalculatorData.quotePriceCurrencyToDisplay = data.quotePriceCurrencyToDisplay ?: ""
			financeCalculatorData.quotePriceSuffixToDisplay = data.quotePriceSuffixToDisplay ?: ""
			// parseQuotes replaces the quotes list, so a null quotes member still yields an empty
			// list.
			parseQuotes(data.quotes)
		}
		val financeInformation = gsonFinanceCalculatorData.financeInformation
		if (financeInformation != null)
		{
			// Tables are replaced the same way, so a null tables member sets financeOptions to an
			// empty list.
			parseFinanceTables(financeInformation.tables)
			val financeLegalText = financeInformation.financeLegalText
			if (financeLegalText != null)
			{
				// The legal paragraphs overwrite earlier values only when present, while the link
				// and its display text are copied even when null.
				val thirdPartyLegalTextParagraphs = financeLegalText.thirdPartyLegalTextParagraphs
				if (thirdPartyLegalTextParagraphs != null)
				{
					financeCalculatorData.thirdPartyLegalTextParagraphs =
						thirdPartyLegalTextParagraphs
				}
				val zalbeZoLegalTextParagraphs = financeLegalText.zalbeZoLegalTextParagraphs
				if (zalbeZoLegalTextParagraphs != null)
				{
					financeCalculatorData.zalbeZoLegalTextParagraphs = zalbeZoLegalTextParagraphs
				}
				financeCalculatorData.legalTextLink = financeLegalText.link
				financeCalculatorData.legalTextDisplayValue = financeLegalText.linkDisplayText
			}
			val link = financeInformation.link
			if (link != null)
			{
				financeCalculatorData.financeProviderLink = link.link
				financeCalculatorData.isOpenLinkExternally = link.isOpenExternally
			}
			financeCalculatorData.logoUrl = financeInformation.logoUrl
		}

		val facets = gsonFinanceCalculatorData.facets
		// Both facet lists are rebuilt, so a null term or mileage member gives an empty list for
		// that facet.
		if (facets != null)
		{
			financeCalculatorData.termFacets = parseFacets(facets.term)
			financeCalculatorData.mileageFacets = parseFacets(facets.mileage)
		}

		// This runs on every call, so error is never null afterwards. Without an error or a
		// message, it holds a FinanceError with its default message.
		financeCalculatorData.error = parseError(gsonFinanceCalculatorData.error)

		return financeCalculatorData
	}

	private fun parseError(error: GsonFinanceCalculatorData.Error?): FinanceError
	{
		val financeError = FinanceError()
		if (error != null)
		{
			val message = error.message
			if (message != null)
			{
				financeError.message = message
			}
		}
		return financeError
	}

	/**
	 * Copies the value, display name and selection flag one for one, keeping input order. For
	 * example, three term facets give three FinanceSelectionFacet entries.
	 */
	private fun parseFacets(facets: List<GsonFinanceCalculatorData.FinanceFacets.Facet>?): ArrayList<FinanceSelectionFacet>
	{
		val parsedFacets: ArrayList<FinanceSelectionFacet> = ArrayList()
		if (facets != null)
		{
			for (facet in facets)
			{
				val selectionFacet = FinanceSelectionFacet()
				selectionFacet.value = facet.value
				selectionFacet.displayName = facet.displayName
				selectionFacet.isSelected = facet.isSelected
				parsedFacets.add(selectionFacet)
			}
		}
		return parsedFacets
	}

	/**
	 * Each table becomes a FinanceInfo whose rows are copied in order. A table with null rows gets
	 * an empty row list, not null.
	 */
	private fun parseFinanceTables(financeTables: List<GsonFinanceCalculatorData.FinanceInformation.FinanceTable>?)
	{
		val parsedOptions = ArrayList<FinanceInfo>()
		if (financeTables != null)
		{
			for (table in financeTables)
			{
				val financeInfo = FinanceInfo()
				financeInfo.financeQuoteType = table.financeQuoteType
				financeInfo.title = table.title
				financeInfo.shortTitle = table.shortTitle
				financeInfo.subtitle = table.subtitle
				financeInfo.additionalInformation = table.additionalInformation
				financeInfo.link = table.link
				financeInfo.linkDisplayText = table.linkDisplayText

				val parsedTableRows = ArrayList<FinanceInfoRow>()
				val rows = table.rows
				if (rows != null)
				{
					for (row in rows)
					{
						val financeInfoRow = FinanceInfoRow()
						financeInfoRow.title = row.title
						financeInfoRow.description = row.description
						financeInfoRow.value = row.value
						parsedTableRows.add(financeInfoRow)
					}
				}
				financeInfo.rows = parsedTableRows
				parsedOptions.add(financeInfo)
			}
		}
		financeCalculatorData.financeOptions = parsedOptions
	}

	/**
	 * Copies every quote field by field into a new QuoteData, in input order, and stores the whole
	 * list on the shared result.
	 */
	private fun parseQuotes(gsonQuotes: List<GsonFinanceData.Quote>?)
	{
		val quotes = ArrayList<QuoteData>()
		if (gsonQuotes != null)
		{
			for (quote in gsonQuotes)
			{
				val quoteData = QuoteData()
				quoteData.isDisplayByDefault = quote.isDisplayByDefault
				quoteData.key = quote.key
				quoteData.isError = quote.isError
				quoteData.quoteType = quote.quoteType
				quoteData.monthlyPayment = quote.monthlyPayment
				quoteData.monthlyPaymentUnformatted = quote.monthlyPaymentUnformatted
				quoteData.duration = quote.duration
				quoteData.onRoadPrice = quote.onRoadPrice
				quoteData.customerDeposit = quote.customerDeposit
				quoteData.customerDepositUnformatted = quote.customerDepositUnformatted
				quoteData.totalCredit = quote.totalCredit
				quoteData.totalAmountPayable = quote.totalAmountPayable
				quoteData.representativeAPR = quote.representativeAPR
				quoteData.totalInterestPayable = quote.totalInterestPayable
				quoteData.fixedRateInterest = quote.fixedRateInterest
				quoteData.adminFee = quote.adminFee
				quoteData.finalPayment = quote.finalPayment
				quoteData.optionToPurchaseFee = quote.optionToPurchaseFee
				quoteData.isRepresentativeExample = quote.isRepresentativeExample
				quoteData.manufacturerDepositContribution = quote.manufacturerDepositContribution
				quoteData.vatToBePaidUpfront = quote.vatToBePaidUpfront
				quoteData.setFinanceEnquiryFormUri(quote.financeEnquiryFormUri)
				quoteData.financeCalculatorEnquiryFormUri = quote.financeCalculatorEnquiryFormUri

				quotes.add(quoteData)
			}
		}
		financeCalculatorData.quotes = quotes
	}
}

/*
 * Turns a full-page advert JSON response into a FullPageAd domain object. extractObject
 * deserialises the JsonObject into a GsonFullPageAd with the component Gson builder and copies the
 * flat fields. It then runs a fixed series of apply helpers, each reading one sub-tree and writing
 * onto the same FullPageAd. Most helpers do nothing when their input is null, so those fields keep
 * their defaults. The order of calls matters: later helpers can overwrite values written earlier,
 * and applySale reads state already written on the target object.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json

import com.google.gson.JsonObject
import org.apache.commons.lang3.StringEscapeUtils
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.fpa.BasicVehicleCheckData
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Disclaimer
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Email
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ExpertReviewData
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FinanceDisclaimerParagraph
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FinanceDisclaimerSection
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FpaComposable
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FpaVehicleCheckData
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.KeyFact
import uk.co.zalbezo.androidconsumersearch.domain.fpa.KeyFactType
import uk.co.zalbezo.androidconsumersearch.domain.fpa.MarketValuation
import uk.co.zalbezo.androidconsumersearch.domain.fpa.MileageDeviation
import uk.co.zalbezo.androidconsumersearch.domain.fpa.PriceConfidence
import uk.co.zalbezo.androidconsumersearch.domain.fpa.PriceIndicator
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Product
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ShareInfo
import uk.co.zalbezo.androidconsumersearch.domain.fpa.VideoData
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecHelper
import uk.co.zalbezo.androidconsumersearch.domain.fpa.translate
import uk.co.zalbezo.androidconsumersearch.domain.fpa.translateFromString
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck.VehicleCheck
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFinanceData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFullPageAd
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSpecification
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.QuoteData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.ComponentGsonBuilder
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil
import uk.co.zalbezo.androidconsumersearch.util.REQUEST_DATE_FORMAT
import uk.co.zalbezo.androidconsumersearch.util.convertDateToStandardFormat
import uk.co.zalbezo.androidconsumersearch.util.getDate

/**
 * Plugs into ResponseJsonParser by supplying the object mapping (extractObject) and the
 * deserialiser (extractFromJson).
 */
class FullPageAdJsonParser : ResponseJsonParser<FullPageAd>() {

    /**
     * The helpers below all mutate the same FullPageAd in place. applyTechSpecs runs after
     * applySpecification and replaces numberOfDoors and numberOfSeats whenever a techSpec block
     * exists. applyMetaData writes advertAttributes again after the direct copy a few lines down.
     */
    override fun extractObject(jsonObject: JsonObject) = FullPageAd().also {
        val gsonFpa: GsonFullPageAd = extractFromJson(GsonFullPageAd::class.java, jsonObject)

        it.advertId = gsonFpa.advertId
        it.isShowFinance = gsonFpa.showFinance
        it.fcaComplianceText = gsonFpa.fcaComplianceText
        it.locationKey = gsonFpa.locationKey
        it.generationImageUrl = gsonFpa.generationImageUri
        // The distance is set only when advertiser, location and distance are all present, and it
        // is stored as text through toString.
        gsonFpa.advertiser?.location?.distance?.let { distance ->
            it.distanceFromSearch = distance.value.toString()
        }
        // escapeJava turns quotes, backslashes, control characters and non-ASCII characters into
        // Java escape sequences, so a literal quote becomes a backslash followed by a quote.
        // Commons-lang returns null for null input.
        it.vehicleCheckUri = StringEscapeUtils.escapeJava(gsonFpa.vehicleCheckUri)
        it.insuranceQuoteUrl = gsonFpa.insuranceQuoteUri
        it.financeUrl = gsonFpa.financeUri
        it.versionNumber = gsonFpa.meta?.versionNumber
        it.showTextSeller = gsonFpa.showTextSellerButton
        it.techSpecAvailable = gsonFpa.techSpecAvailable
        it.subtitle = gsonFpa.subtitle
        it.vehicleCtas = gsonFpa.vehicleCtas
        it.smallprint = gsonFpa.smallprint
        it.advertAttributes = gsonFpa.metadata?.advertAttributes
        it.batteryPerformance = gsonFpa.batteryPerformance
        it.marketExtension = gsonFpa.marketExtension
        it.enquiryFormUri = gsonFpa.enquiryFormUri
        // The inner it is the Gson composable, not the FullPageAd. applyComposable later copies
        // further fields from this same composable.
        it.composable = gsonFpa.composable?.let { FpaComposable.fromGsonComposable(it) }
        it.brandNewAvailabilityLabel = gsonFpa.brandNewAvailabilityLabel

        applyVehicle(it, gsonFpa.vehicle)
        applyAdvertiserContact(it, gsonFpa.advertiser)
        applyExpertReview(it, gsonFpa.vehicle?.review)

        // The comparison ignores case, so "trade" and "TRADE" both match. A missing advertiser or
        // type compares unequal to "Trade", so no Dealer is built and fpa.dealer keeps its
        // default.
        if (gsonFpa.advertiser?.type.equals("Trade", true)) {
            buildDealer(it, gsonFpa.advertiser)
        }

        applySpecification(it, gsonFpa.specification)
        applySale(it, gsonFpa.sale)
        // The raw registration date string is passed on here, not the reformatted value that
        // applyVehicle stores on the advert.
        applyTechSpecs(it, gsonFpa.techSpec, gsonFpa.specification, gsonFpa.vehicle?.registrationDate)
        applyMedia(it, gsonFpa.media)
        applyVehicleCheck(it, gsonFpa)
        applyVideos(it, gsonFpa)
        applyFinanceData(it, gsonFpa.financeData)
        applyPriceConfidence(it, gsonFpa.priceConfidence)
        applyKeyFacts(it, gsonFpa.keyFacts)
        applyDisclaimers(it, gsonFpa.disclaimers)
        applyComposable(it, gsonFpa.composable)
        applyMetaData(it, gsonFpa.metadata)
        applyShareInfo(it, gsonFpa.shareInfo)
    }

    /**
     * A fresh Gson instance from ComponentGsonBuilder is built on every call, so any custom
     * adapters it configures apply to the whole advert tree.
     */
    override fun <U : Any> extractFromJson(requiredClass: Class<U>?, jsonObject: JsonObject?): U {
        return ComponentGsonBuilder.create().fromJson(jsonObject, requiredClass)
    }

    /**
     * Leaves every finance field untouched when the response has no finance block.
     */
    fun applyFinanceData(fpa: FullPageAd, financeData: GsonFinanceData?) {
        financeData?.let {
            fpa.quoteToDisplay = it.quoteToDisplay
            fpa.financeProvider = it.financeProvider
            fpa.quotePriceCurrencyToDisplay = it.quotePriceCurrencyToDisplay
            fpa.quotePriceSuffixToDisplay = it.quotePriceSuffixToDisplay
            // The section and paragraph nesting is kept: each Gson section becomes one
            // FinanceDisclaimerSection, and its items become paragraphs in the same order.
            fpa.financeDisclaimer = it.fpaFinanceDisclaimer?.map { section ->
                FinanceDisclaimerSection(
                    section.items.map { item ->
                        FinanceDisclaimerParagraph(item.title, item.body)
                    }
                )
            }
            fpa.financeThirdPartyLogoUrl = it.thirdPartyLogoUrl
            fpa.financeThirdPartyLinkUrl = it.thirdPartyLinkUrl

            // Each quote is copied field by field into a new QuoteData, one per quote and in
            // response order, so the advert holds separate instances rather than the deserialised
            // ones.
            fpa.quoteData = it.quotes.map { quote ->
                QuoteData().apply {
                    key = quote.key
                    isError = quote.isError
                    quoteType = quote.quoteType
                    monthlyPayment = quote.monthlyPayment
                    monthlyPaymentUnformatted = quote.monthlyPaymentUnformatted
                    duration = quote.duration
                    onRoadPrice = quote.onRoadPrice
                    customerDeposit = quote.customerDeposit
                    customerDepositUnformatted = quote.customerDepositUnformatted
                    totalCredit = quote.totalCredit
                    totalAmountPayable = quote.totalAmountPayable
                    representativeAPR = quote.representativeAPR
                    totalInterestPayable = quote.totalInterestPayable
                    fixedRateInterest = quote.fixedRateInterest
                    finalPayment = quote.finalPayment
                    optionToPurchaseFee = quote.optionToPurchaseFee
                    isRepresentativeExample = quote.isRepresentativeExample
                    mileage = quote.mileage
                    isDisplayByDefault = quote.isDisplayByDefault
                    manufacturerDepositContribution = quote.manufacturerDepositContribution
                    vatToBePaidUpfront = quote.vatToBePaidUpfront
                    financeEnquiryFormUri = quote.financeEnquiryFormUri
                    financeCalculatorEnquiryFormUri = quote.financeCalculatorEnquiryFormUri
                }
            }
        }
    }

    /**
     * Disclaimers with a null body are dropped, and a null title is kept. For example, entries (A,
     * null) and (B, "x") give one Disclaimer(B, "x"). A null list leaves fpa.disclaimers
     * unchanged, while an empty list sets it empty.
     */
    fun applyDisclaimers(fpa: FullPageAd, disclaimers: List<GsonFullPageAd.Disclaimer>?) {
        disclaimers?.let { gsonDisclaimers ->
            fpa.disclaimers = gsonDisclaimers.mapNotNull {
                it.body?.let { body ->
                    Disclaimer(it.title, body)
                }
            }
        }
    }

    /**
     * These fields are copied by reference from the Gson composable with no conversion.
     */
    fun applyComposable(fpa: FullPageAd, composable: GsonFullPageAd.Composable?) {
        composable?.let {
            fpa.fpaBadges = it.badges
            fpa.overviewSection = it.overviewSection
            fpa.dealerCTAs = it.dealerCTAs
            fpa.dealerServices = it.dealerServices
            fpa.priceBreakdown = it.priceBreakdown
        }
    }

    /**
     * advertAttributes here overwrites the value already copied in extractObject. Features without
     * a type are skipped, so two features, one with a null type, yield a single Product.
     */
    fun applyMetaData(fpa: FullPageAd, fpaMetadata: GsonFullPageAd.MetaData?) {
        fpaMetadata?.let { metaData ->
            fpa.advertAttributes = metaData.advertAttributes
            fpa.products = metaData.features?.mapNotNull { feature ->
                feature.type?.let { type ->
                    Product(type, feature.productCode)
                }
            }
        }
    }

    /**
     * Missing email subject, email URL or share URL become empty strings rather than null. A
     * ShareInfo is therefore always complete whenever the block exists.
     */
    fun applyShareInfo(fpa: FullPageAd, shareInfo: GsonFullPageAd.ShareInfo?) {
        shareInfo?.let {
            val emailTitle = it.email?.subject ?: ""
            val emailUrl = it.email?.url ?: ""
            val shortUrl = it.genericShareUrl ?: ""
            fpa.shareInfo = ShareInfo(Email(emailTitle, emailUrl), shortUrl)
        }
    }

    /**
     * The rating is kept only when an informationUrl is also present, and it is then mapped
     * through translate. A PriceIndicator needs both a translated rating and the URL. Without an
     * indicator, priceConfidence is not set at all, even if a market valuation or mileage
     * deviation is present.
     */
    fun applyPriceConfidence(fpa: FullPageAd, priceConfidence: GsonFullPageAd.PriceConfidence?) {
        priceConfidence?.let {
            val priceIndicatorRating = it.priceIndicator?.rating?.takeIf { _ ->
                it.priceIndicator?.informationUrl != null
            }?.let(::translate)
            val priceIndicator = priceIndicatorRating?.let { rating ->
                it.priceIndicator?.informationUrl?.takeIf { _ ->
                    it.priceIndicator?.informationUrl != null
                }?.let { url ->
                    PriceIndicator(rating, url)
                }
            }
            priceIndicator?.let { indicator ->
                val marketValuation = it.marketValuation?.marketValueText?.let { marketValueText ->
                    MarketValuation(marketValueText)
                }
                // A MileageDeviation is built only when deviation, tooltip title and tooltip body
                // are all non-null; otherwise it is passed as null.
                val mileageDeviation = it.mileageDeviation?.run {
                    val deviation = it.mileageDeviation?.deviation
                    val title = it.mileageDeviation?.tooltipTitle
                    val body = it.mileageDeviation?.tooltipBody
                    if (deviation != null && title != null && body != null) MileageDeviation(deviation, title, body) else null
                }
                fpa.priceConfidence = PriceConfidence(indicator, marketValuation, mileageDeviation)
            }
        }
    }

    /**
     * Unlike the other helpers, a missing keyFacts block sets an empty list rather than leaving
     * the field alone. Items whose image string KeyFactType.fromString does not recognise are
     * dropped.
     */
    fun applyKeyFacts(fpa: FullPageAd, gsonKeyFacts: GsonFullPageAd.KeyFacts?) {
        fpa.keyFacts = gsonKeyFacts?.items
            ?.mapNotNull { item ->
                val type = KeyFactType.fromString(item.image)
                type?.run {
                    KeyFact(type, item.title, item.tooltip, item.urlRange)
                }
            } ?: emptyList()
    }

    /**
     * Expert review data needs both a non-null rating and a review link href. The rating is
     * converted to Float for ExpertReviewData.
     */
    fun applyExpertReview(fpa: FullPageAd, review: GsonFullPageAd.Vehicle.Review?) {
        review?.expertReviewSummary?.takeIf { it.rating != null }?.let { expertReviewSummary ->
            expertReviewSummary.links?.expertReview?.href?.let { url ->
                fpa.expertReviewData = ExpertReviewData(
                        expertReviewSummary.rating?.toFloat() ?: 0f,
                        url
                )
            }
        }
    }

    /**
     * Both the video and the spin take their provider name from the shared media block, not from
     * the individual item.
     */
    fun applyVideos(fpa: FullPageAd, gsonFPA: GsonFullPageAd) {
        gsonFPA.media?.let {
            it.vehicleVideo?.let { video ->
                fpa.vehicleVideo = VideoData().apply {
                    videoUrl = video.url
                    videoPreviewUrl = video.preview
                    videoProviderName = it.videoProvider
                }
            }
            it.vehicleSpin?.let { spin ->
                fpa.vehicleSpin = VideoData().apply {
                    videoUrl = spin.url
                    videoPreviewUrl = spin.preview
                    videoProviderName = it.videoProvider
                }
            }
        }
    }

    /**
     * A null or blank write-off category is normalised to an empty string, so
     * BasicVehicleCheckData never receives a blank value here.
     */
    fun applyVehicleCheck(fpa: FullPageAd, gsonFPA: GsonFullPageAd) {
        gsonFPA.vehicle?.basicVehicleCheck?.let {
            fpa.basicVehicleCheckData = BasicVehicleCheckData(
                    it.imported,
                    it.exported,
                    it.stolen,
                    it.scrapped,
                    if (StringUtils.isNotBlank(it.writeOffCategory)) it.writeOffCategory else ""
            )
        }

        // vehicleCheckData is set only when both the vehicleCheck block and its summary exist. The
        // status is built only when the summary carries one.
        val gsonVehicleCheck = gsonFPA.vehicleCheck
        val gsonVehicleCheckSummary = gsonFPA.vehicleCheck?.summary
        gsonVehicleCheck?.let {
            gsonVehicleCheckSummary?.let { summary ->
                fpa.vehicleCheckData = FpaVehicleCheckData(VehicleCheck.Summary(
                        summary.id,
                        summary.title, summary.status?.let { status ->
                    VehicleCheck.Status(status.text, status.type, status.message)
                }, summary.allClear
                ), gsonFPA.vehicle?.registrationDate)
            }
        }
    }

    /**
     * Images whose self href is missing or blank are not added, but imageCount uses the full list
     * size. Three images with one blank href give two added images and an imageCount of 3.
     */
    fun applyMedia(fpa: FullPageAd, media: GsonFullPageAd.Media?) {
        media?.let {
            it.images?.forEach { image ->
                image.links?.self?.href?.takeUnless { href -> href.isBlank() }?.let {
                    fpa.addImage(it)
                }
            }
            fpa.imageCount = it.images?.size ?: 0
        }
    }

    /**
     * Mileage and manufactured year pass through toInt before becoming text, so any fractional
     * part is dropped.
     */
    fun applyVehicle(fpa: FullPageAd, vehicle: GsonFullPageAd.Vehicle?) {
        vehicle?.let {
            it.mileage?.mileage?.let { mileage ->
                fpa.mileage = mileage.toInt().toString()
            }
            fpa.regLetter = it.plate
            it.manufacturedYear?.let { year ->
                fpa.year = year.toInt().toString()
            }
            fpa.setRegNumber(it.registration)
            fpa.condition = it.condition
            fpa.isUsedApproved = it.manufacturerApproved
            // The date is parsed with REQUEST_DATE_FORMAT and rewritten in the standard format. If
            // parsing yields null, registrationDate keeps its previous value.
            it.registrationDate?.getDate(REQUEST_DATE_FORMAT)?.let { date ->
                fpa.registrationDate = date.convertDateToStandardFormat()
            }

            fpa.writeOffCategory = it.insuranceWriteOffCategory
            fpa.colour = it.colour
        }
    }

    /**
     * Phone, email, trade flag, telesafe flag and town are all set only inside the contact block.
     * An advertiser without contact leaves isTrade at its default, even when the type is "Trade".
     */
    fun applyAdvertiserContact(fpa: FullPageAd, advertiser: GsonFullPageAd.Advertiser?) {
        advertiser?.let {
            it.contact?.let { contact ->
                fpa.advertiserPhone = contact.phoneNumberOne
                fpa.advertiserPhoneTwo = contact.phoneNumberTwo
                fpa.advertiserEmail = contact.email
                fpa.isTrade = advertiser.type.equals("Trade", true)
                fpa.isTelesafe = contact.protectedNumber
                advertiser.location?.let { location ->
                    fpa.town = location.town
                }
            }
            // The anchors are read from the fragments block only when it exists, and the stores
            // URL is set whenever retailerStores is present.
            it.retailerStores?.apply {
                fpa.retailerStoresUrl = url
                fragments?.let { fragments ->
                    fpa.retailerStoresDealerReviewsAnchor = fragments.dealerReviews
                    fpa.retailerStoresFeaturedStockAnchor = fragments.featuredStock
                }
            }
            // Each dealer rating field is copied unchanged, including whether the rating should be
            // shown.
            it.dealerRatingInfo?.let { ratingInfo ->
                fpa.dealerRatingScore = ratingInfo.ratingScore
                fpa.dealerRatingDescription = ratingInfo.ratingDescription
                fpa.dealerRatingInfoPath = ratingInfo.ratingInfoPath
                fpa.dealerRatingReviewDescription = ratingInfo.reviewDescription
                fpa.dealerRatingRetailerStoresReviewsUrl = ratingInfo.retailerStoresReviewsUrl
                fpa.dealerRatingShouldShowRating = ratingInfo.shouldShowRating
            }
        }
    }

    /**
     * Builds a new Dealer whenever an advertiser exists. It is called from extractObject only for
     * trade advertisers, and a null advertiser sets fpa.dealer to null.
     */
    fun buildDealer(fpa: FullPageAd, advertiser: GsonFullPageAd.Advertiser?) {
        fpa.dealer = advertiser?.let {
            Dealer().also { dealer ->
                it.contact?.let { contact ->
                    contact.website?.apply { dealer.websiteLink = AdvertUtil.getWebsiteLink(href) }
                    contact.mobileWebsite?.apply { dealer.mobileSiteLink = AdvertUtil.getWebsiteLink(href) }

                    dealer.dealerLogo = it.sellerLogo
                    dealer.emailAddress = contact.email
                }

                dealer.id = it.retailerId
                dealer.name = it.sellerName

                it.location?.let { location ->
                    dealer.address1 = location.addressOne
                    dealer.address2 = location.addressTwo
                    dealer.town = location.town
                    dealer.county = location.county
                    dealer.postcode = location.postcode
                    location.latLong?.takeIf { latLong -> StringUtils.isNotBlank(latLong) }?.let { latLong ->
                        latLong.split(",".toRegex()).dropLastWhile { it.isEmpty() }.takeIf {
                            it.size == 2
                        }?.run {
                            dealer.latitude = this[0].toDouble()
                            dealer.longitude = this[1].toDouble()
                        }
                    }
                }

                dealer.products = it.products
                dealer.dealerProfile = it.profile
                dealer.dealerServices = it.services
                // Review score and count may be null when the advertiser has no review block. They
                // go through the Dealer setters, not direct fields.
                dealer.setOverallRatingScore(it.review?.overallReviewRating)
                dealer.setNumberOfReviews(it.review?.numberOfReviews)
                // Stock type is mapped from its string form by translateFromString.
                dealer.dealerStockType = translateFromString(it.dealerStockType)
            }
        }
    }

    /**
     * Copies the specification and derives formatted values through AdvertUtil. The channel comes
     * from Channel.translate on the vehicle category.
     */
    fun applySpecification(fpa: FullPageAd, specification: GsonSpecification?) {
        specification?.let {
            fpa.make = it.make
            fpa.model = it.model
            fpa.derivative = it.derivative
            fpa.derivativeId = it.derivativeId
            fpa.channel = Channel.translate(it.vehicleCategory)
            fpa.generationId = it.generationId
            fpa.generationIntroductionYear = it.generationIntroducedYear
            fpa.bodyType = it.rawBodyType
            fpa.transmission = it.transmission
            fpa.fuelType = it.fuel
            fpa.engineSize = it.engine?.sizeCC
            fpa.engineSizeLitres = it.engine?.sizeLitres
            fpa.generationDiscontinueYear = it.generationDiscontinuedYear
            fpa.numberOfSeats = it.seats
            fpa.numberOfDoors = it.doors
            fpa.wheelbase = it.wheelbase
            fpa.axles = it.trailerAxleNumber
            fpa.bedroomLayout = it.bedroomLayout
            fpa.endLayout = it.endLayout
            fpa.berth = it.berth

            val exteriorWidth = it.exteriorWidth
            val exteriorLength = it.exteriorLength
            val exteriorHeight = it.exteriorHeight
            // The combined exterior dimensions string is built only when width, length and height
            // are all present; otherwise the field keeps its default.
            if (exteriorWidth != null && exteriorLength != null && exteriorHeight != null) {
                fpa.formattedWidthExteriorWidthAndLength = AdvertUtil.getFormattedExteriorWidthLengthAndHeight(exteriorWidth, exteriorLength, exteriorHeight)
            }

            // The weight and unit are passed even when null, so AdvertUtil.getFormattedWeight
            // decides the result for missing data.
            fpa.mtplm = AdvertUtil.getFormattedWeight(it.grossVehicleWeight?.weight, it.grossVehicleWeight?.unit)

            val enginePower = it.engine?.power?.enginePower
            val unit = it.engine?.power?.unit
            // Power value and unit are formatted together by AdvertUtil from the engine power
            // block.
            fpa.formattedEnginePower = AdvertUtil.getFormattedEnginePower(enginePower, unit)
            fpa.isCrossover = it.isCrossover
            fpa.drivetrain = it.driveTrain

            fpa.unformattedEnginePower = it.engine?.power?.unit
            fpa.axleConfig = it.axleConfig
            fpa.cabType = it.cabType
            fpa.emissionClass = it.emissionClass
            fpa.style = it.style
            fpa.subStyle = it.subStyle
            fpa.trim = it.trim
        }
    }

    /**
     * applySale reads fpa.isMotorhomeOrCaravan, so it sees whatever applySpecification has already
     * written. It fills either description or advertText, never both. StringUtils.trim returns
     * null for null input.
     */
    fun applySale(fpa: FullPageAd, sale: GsonFullPageAd.Sale?) {
        sale?.let {
            val title = it.title
            if (fpa.isMotorhomeOrCaravan) {
                fpa.description = StringUtils.trim(it.description)
            } else {
                fpa.advertText = StringUtils.trim(it.advertText)
            }

            // The space is always appended. Title "Ford Fiesta" with a blank grabber gives "Ford
            // Fiesta " with a trailing space, while basicVehicleTitle stays the bare title.
            fpa.vehicleTitle = title + " " + (if (StringUtils.isNotBlank(it.attentionGrabber)) it.attentionGrabber else "")
            fpa.basicVehicleTitle = title
            fpa.attentionGrabber = it.attentionGrabber

            it.pricing?.let { pricing ->
                fpa.price = pricing.channelSpecificPrice.toString()
                fpa.formattedPrice = pricing.channelSpecificPriceFormatted
                fpa.priceIncludingVAT = pricing.price
                fpa.suppliedPrice = pricing.suppliedPrice
                fpa.manufacturerRRP = pricing.manufacturerRRP
                fpa.formattedManufacturerRRP = pricing.manufacturerRRPFormatted
                fpa.formattedManufacturerRRPSaving = pricing.manufacturerRRPSavingFormatted
                fpa.manufacturerRRPSaving = pricing.manufacturerRRPSaving
            }
        }
    }

    /**
     * Tech specs are built by TechSpecHelper from both blocks plus the raw registration date.
     * Doors and seats taken from techSpec replace those set by applySpecification.
     */
    fun applyTechSpecs(fpa: FullPageAd, techSpec: GsonFullPageAd.TechSpec?, specification: GsonSpecification?, registrationDate: String?) {
        techSpec?.let {
            fpa.techSpecs = TechSpecHelper.populateTechSpecs(it, specification, true, registrationDate)
            fpa.numberOfDoors = it.numberOfDoors
            fpa.numberOfSeats = it.numberOfSeats
        }
    }
}

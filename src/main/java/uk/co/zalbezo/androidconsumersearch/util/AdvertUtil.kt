/*
 * Turns raw advert values (engine sizes, prices, mileage, years, dimensions and links) into
 * display strings, and converts a FullPageAd to and from JSON with Gson. Most formatters return an
 * empty string or null for missing input, so callers can drop absent facts. The composed
 * formatters build on the small ones: getFormattedAdvertDetails uses getFormattedMileage, which
 * uses formatGroupedNumber and then formatNumber. Comma joins go through joinByCommas, which drops
 * blank parts. Each function reads only its arguments, so calls can be made in any order.
 */
package uk.co.zalbezo.androidconsumersearch.util

import com.google.gson.GsonBuilder
import java.math.MathContext
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Arrays
import java.util.Locale
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.math.NumberUtils
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecEntry
import uk.co.zalbezo.androidconsumersearch.domain.gson.adapter.TechSpecEntryAdapter
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSpecification

object AdvertUtil {

/**
 * Values longer than three characters become litres rounded to one decimal place; shorter ones get
 * a "cc" suffix. Non-numeric input is returned unchanged.
 */
@JvmStatic fun formatEngineSizeShort(inputValue: String): String {
    return when {
        !NumberUtils.isNumber(inputValue) -> inputValue
        inputValue.length > 3 -> {
            try {
                // Rounds to two significant digits and then divides by 1000. For example, "1598"
                // becomes 1.6E+3, then 1.6, then "1.6L". "2000" gives "2L", because the "#" drops
                // a trailing zero.
                val formatted = NumberUtils.createBigDecimal(inputValue)
                        .round(MathContext(2, RoundingMode.HALF_UP))
                        .movePointLeft(3)
                DecimalFormat("#.#L").format(formatted)
            } catch (e: NumberFormatException) {
                inputValue
            }
        }
        else -> "${inputValue}cc"
    }
}

/**
 * Keeps the text before the first dot, so "124.8" gives "124cc".
 */
@JvmStatic fun formatEngineCapacityCc(inputValue: String): String {
    return when {
        !NumberUtils.isNumber(inputValue) -> inputValue
        else -> "${inputValue.split(".").dropLastWhile(String::isEmpty).toTypedArray()[0]}cc"
    }
}

@JvmStatic fun joinStringsByCommas(vararg strings: String?): String {
    return joinByCommas(Arrays.asList<String>(*strings))
}

@JvmStatic fun formatPriceIncVat(price: String): String {
    return "${getFormattedPrice(price)} (inc VAT)"
}

/**
 * The UK parser reads grouped digits and stops at the first character it can't use. So "12,345
 * miles" parses to 12345, which gives "12,345". The value is truncated to an Int, so "1,234.7"
 * gives "1,234". Null gives "", and unparseable text is returned unchanged.
 */
@JvmStatic fun formatGroupedNumber(input: String?): String {
    return try {
        val f = NumberFormat.getInstance(Locale.UK)
        formatNumber(f.parse(input ?: return "").toInt())
    } catch (e: ParseException) {
        input ?: ""
    }
}

@JvmStatic fun formatNumber(input: Int?): String {
    // The grouping size comes from the last group in the pattern, so every three digits are
    // separated: 1234567 gives "1,234,567".
    val myFormat = DecimalFormat("#,###,###")
    return if (input != null) myFormat.format(input) else ""
}

/**
 * Registers the same TechSpecEntryAdapter as toJson so that tech-spec entries round-trip. Any
 * failure is logged and returns null.
 */
@JvmStatic fun fromJson(fpaJson: String?): FullPageAd? {
    return try {
        GsonBuilder()
                .registerTypeAdapter(TechSpecEntry::class.java, TechSpecEntryAdapter())
                .create()
                .fromJson(fpaJson, FullPageAd::class.java)
    } catch (e: Exception) {
        LogFactory.e(e.message)
        null
    }
}

/**
 * For example, "2015", "65" and "12000" give "2015 (65 reg), 12,000 miles". Blank parts are left
 * out, along with their commas.
 */
@JvmStatic fun getFormattedAdvertDetails(year: String?, regLetter: String?, mileage: String?): String {
    val yearBuilder = StringBuilder()
    if (StringUtils.isNotBlank(year)) {
        yearBuilder.append(year)
    }
    if (StringUtils.isNotBlank(regLetter)) {
        yearBuilder.append(" (")
        yearBuilder.append(regLetter)
        yearBuilder.append(" reg)")
    }
    val formattedYear = yearBuilder.toString()
    // The trim removes the leading space that a registration letter leaves when there is no year.
    return joinStringsByCommas(StringUtils.trim(formattedYear), if (StringUtils.isNotBlank(mileage)) getFormattedMileage(mileage) else null)
}

@JvmStatic fun getFormattedPrice(price: String?): String {
    return when (price) {
        null -> ""
        else -> {
            // UK currency with no fraction digits, so "12999" gives "£12,999". Text that isn't a
            // number is returned unchanged.
            val formatter = NumberFormat.getCurrencyInstance(Locale.UK)
            formatter.maximumFractionDigits = 0
            try {
                formatter.format(price.toDouble())
            } catch (e: NumberFormatException) {
                price
            }
        }
    }
}

/**
 * Returns "" when there is no advert.
 */
@JvmStatic fun getFormattedPriceForPartEx(
    searchChannel: Channel?,
    fullPageAd: FullPageAd?
): String? {
    return when (fullPageAd) {
        null -> ""
        else -> {
            val price = fullPageAd.suppliedPrice
            val priceIncVat = fullPageAd.priceIncludingVAT

            // Shows the VAT-inclusive price only for vans whose supplied price is below it. For
            // example, 10000 supplied and 12000 inc VAT gives "£12,000 (inc VAT)". Otherwise the
            // advert's own formatted price is used.
            if (price != null && priceIncVat != null && price < priceIncVat && Channel.VANS == searchChannel) {
                formatPriceIncVat("$priceIncVat")
            } else {
                fullPageAd.formattedPrice
            }
        }
    }
}

@JvmStatic fun getFormattedMileage(mileage: String?): String {
    return when (mileage) {
        null -> ""
        else -> {
            if (StringUtils.isBlank(mileage)) {
                ""
            } else {
                // With a limit of 1, the split returns the whole string. The grouped-number parse
                // then reads only its leading number. The singular is used only when the result is
                // exactly "1".
                val mileageValue = formatGroupedNumber(mileage.split(" ".toRegex(), 1).toTypedArray()[0])
                "$mileageValue${if (mileageValue == "1") " mile" else " miles"}"
            }
        }
    }
}

@JvmStatic fun getFormattedRegYear(regLetter: String?, year: String?): String {
    val yearBuilder = StringBuilder()
    // A year of "0" is treated as missing. Unlike getFormattedAdvertDetails, the result isn't
    // trimmed.
    if (StringUtils.isNotBlank(year) && year != "0") {
        yearBuilder.append(year)
    }
    if (StringUtils.isNotBlank(regLetter)) {
        yearBuilder.append(" (")
        yearBuilder.append(regLetter)
        yearBuilder.append(" reg)")
    }
    return yearBuilder.toString()
}

@JvmStatic fun getFormattedBerth(berth: String?): String {
    return when (berth) {
        null -> ""
        else -> "$berth berth"
    }
}

@JvmStatic public fun getFormattedSeatsValue(seatsValue: String?, beltedSeats: Boolean): String? {
    return when (seatsValue) {
        null -> null
        else -> {
            // An empty value gives null. "7" with belted seats gives "7 belted seats".
            if (seatsValue.isNotEmpty()) "$seatsValue ${if (beltedSeats) "belted seats" else "seats"}" else null
        }
    }
}

/**
 * "5" becomes "5 doors"; a missing or blank value gives null so the key fact can be skipped.
 */
@JvmStatic fun getFormattedDoorsValue(doors: String?): String? {
    return if (doors.isNullOrBlank()) null else "$doors doors"
}

@JvmStatic public fun getFormattedWeight(weight: String?, unit: String?): String? {
    return when (weight) {
        null -> null
        else -> {
            // Drops any decimal part and adds the unit with no space: "3500.0" and "kg" give
            // "3500kg".
            if (weight.isNotBlank()) "${weight.substringBefore(".")}$unit" else null
        }
    }
}

@JvmStatic public fun getFormattedEnginePower(power: String?, unit: String?): String? {
    return when (power) {
        null -> null
        else -> {
            if (power.isNotBlank()) "$power $unit" else null
        }
    }
}

@JvmStatic public fun getFormattedEngineSizeLiters(engineSizeLiters: String?): String? {
    return when (engineSizeLiters) {
        null -> null
        else -> {
            if (engineSizeLiters.isNotBlank()) "${engineSizeLiters}L" else null
        }
    }
}

/**
 * Bikes show whole cubic centimetres, while cars and vans show litres. Any other channel, or no
 * channel, gives "".
 */
@JvmStatic public fun getFormattedEngineSize(engineSize: String?, channel: Channel?): String {
    return when {
        engineSize == null ||
                StringUtils.isBlank(engineSize) -> ""
        channel != null -> {
            when (channel) {
                Channel.BIKES -> formatEngineCapacityCc(engineSize)
                Channel.CARS, Channel.VANS -> formatEngineSizeShort(engineSize)
                else -> ""
            }
        }
        else -> ""
    }
}

/**
 * Parts come in the order length, width, height. Each part is written only when both its amount
 * and its unit are present, for example "L:4500mm x W:1800mm x H:1500mm". The " x " separator is
 * written before width and height, not after length.
 */
@JvmStatic public fun getFormattedExteriorWidthLengthAndHeight(gsonWidth: GsonSpecification.ExteriorWidth?,
                                                    gsonLength: GsonSpecification.ExteriorLength?,
                                                    gsonHeight: GsonSpecification.ExteriorHeight?): String? {
    val builder = StringBuilder()

    val lengthAmount = gsonLength?.length
    val lengthUnit = gsonLength?.unit
    if (lengthAmount != null && lengthUnit != null) {
        builder.append("L:$lengthAmount$lengthUnit")
    }

    val widthAmount = gsonWidth?.width
    val widthUnit = gsonWidth?.unit
    if (widthAmount != null && widthUnit != null) {
        builder.append(" x W:$widthAmount$widthUnit")
    }

    val heightAmount = gsonHeight?.height
    val heightUnit = gsonHeight?.unit
    if (heightAmount != null && heightUnit != null) {
        builder.append(" x H:$heightAmount$heightUnit")
    }
    return builder.toString()
}

@JvmStatic fun getWebsiteLink(websiteLink: String?): String? {
    return if (websiteLink == null) {
        null
    } else if (websiteLink.isBlank()) {
        ""
    } else if (!websiteLink.startsWith("http://") && !websiteLink.startsWith("https://")) {
        "http://$websiteLink"
    } else {
        websiteLink
    }
}

@JvmStatic fun toJson(advert: FullPageAd?): String? {
    return try {
        GsonBuilder()
                .registerTypeAdapter(TechSpecEntry::class.java, TechSpecEntryAdapter())
                .create()
                .toJson(advert)
    } catch (e: Exception) {
        LogFactory.e(e.message)
        null
    }
}

@JvmStatic fun pluralizeString(text: String?, count: Int?): String? {
    var localToken = text
    // Any count other than 1 adds an "s", including 0 and null, so "door" with 0 gives "doors".
    if (count != 1) {
        localToken += "s"
    }
    return localToken
}

/**
 * Blank entries are dropped and the rest are trimmed before joining with ", ". A null list gives
 * "".
 */
@JvmStatic fun joinByCommas(strings: List<String?>?): String {
    val nonEmptyStrings =
        strings?.filter(StringUtils::isNotBlank)?.map(StringUtils::trim) ?: emptyList()
    return StringUtils.join(
        nonEmptyStrings,
        ", "
    )
}
}

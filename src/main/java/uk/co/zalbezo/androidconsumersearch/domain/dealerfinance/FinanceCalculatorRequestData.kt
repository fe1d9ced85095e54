/*
 * Describes one finance calculator request: an advert, a channel, and deposit, mileage and term
 * held as strings. The three constructors cover three cases: a request that skips calculation, a
 * numeric deposit with a default mileage chosen by channel, and fully specified values. clone
 * makes a shallow copy.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealerfinance

import java.io.Serializable
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

private const val DEFAULT_MILEAGE_VALUE = "10,000"

private const val DEFAULT_MILEAGE_VALUE_BIKES = "6,000"

class FinanceCalculatorRequestData : Serializable, Cloneable {
    var advertId: String? = null
    var deposit: String? = null
    var mileage: String? = null
    var term: String? = null
    var channel: Channel? = null
    var skipCalculation: Boolean? = null

    /**
     * Leaves deposit, mileage and term null and sets skipCalculation to true. The other
     * constructors leave skipCalculation null.
     */
    constructor(advertId: String?, channel: Channel?) {
        this.advertId = advertId
        this.channel = channel
        skipCalculation = true
    }

    /**
     * Example: a deposit of 1500 becomes "1500". Mileage is "6,000" for Channel.BIKES and "10,000"
     * for any other channel, including null.
     */
    constructor(advertId: String?, channel: Channel?, deposit: Int, term: String?) {
        this.advertId = advertId
        this.deposit = deposit.toString()
        mileage = if (channel == Channel.BIKES) DEFAULT_MILEAGE_VALUE_BIKES else DEFAULT_MILEAGE_VALUE
        this.term = term
        this.channel = channel
    }

    constructor(advertId: String?, deposit: String?, mileage: String?, term: String?, channel: Channel?) {
        this.advertId = advertId
        this.deposit = deposit
        this.mileage = mileage
        this.term = term
        this.channel = channel
    }

    /**
     * Object.clone copies each field shallowly. It works here because the class implements
     * Cloneable.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FinanceCalculatorRequestData) {
            return false
        }
        // Only mileage, deposit and term are compared, so requests for different adverts or
        // channels can be equal. StringUtils.equals treats two nulls as equal.
        return if (!StringUtils.equals(mileage, other.mileage)) {
            false
        } else StringUtils.equals(deposit, other.deposit) && StringUtils.equals(term, other.term)
    }

    /**
     * Hashes the same three fields that equals compares, with 0 for null, so equal requests always
     * share a hash.
     */
    override fun hashCode(): Int {
        var result = deposit?.hashCode() ?: 0
        result = 31 * result + (mileage?.hashCode() ?: 0)
        result = 31 * result + (term?.hashCode() ?: 0)
        return result
    }
}

/*
 * A single-method callback contract that receives one deeplink URI string.
 */
package uk.co.zalbezo.leasing.di

interface OnLeasingCellClick {
    fun invoke(leasingSearchDeeplinkURI: String)
}

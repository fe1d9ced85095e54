/*
 * Names the two kinds of valuation a ValuationRequest can request.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json

enum class ValuationType {
    PART_EX_GUIDE,
    MY_CAR
}

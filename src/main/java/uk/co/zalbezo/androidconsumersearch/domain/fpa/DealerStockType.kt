/*
 * Three dealer stock types, parsed from strings by translateFromString.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

enum class DealerStockType() {
    DEALER_STOCK,
    DISABLED,
    RETAILER_STORE
}

/**
 * Matches the exact, case-sensitive constant names. Null, DISABLED and any other string all give
 * DISABLED; for example, "dealer_stock" yields DISABLED.
 */
fun translateFromString(name: String?): DealerStockType = when(name) {
    DealerStockType.DEALER_STOCK.name -> DealerStockType.DEALER_STOCK
    DealerStockType.RETAILER_STORE.name -> DealerStockType.RETAILER_STORE
    DealerStockType.DISABLED.name -> DealerStockType.DISABLED
    null -> DealerStockType.DISABLED
    else -> DealerStockType.DISABLED
}

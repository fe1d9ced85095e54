/*
 * Search channels, each holding a lowercase name string; All uses "general" rather than its own
 * name.
 */
package uk.co.zalbezo.network.data

enum class SearchChannel(val headerName: String) {
    All("general"),
    Cars("cars"),
    Bikes("bikes"),
    Vans("vans"),
    Caravans("caravans"),
    Motorhomes("motorhomes"),
    Trucks("trucks"),
    Plant("plant"),
    Farm("farm")
}

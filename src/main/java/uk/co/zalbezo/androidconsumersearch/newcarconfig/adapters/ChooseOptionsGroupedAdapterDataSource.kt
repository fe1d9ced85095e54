package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

/**
 * The Interface for the [ChooseOptionsGroupedAdapter] data source
 * @param T the type of the option
 */
interface ChooseOptionsGroupedAdapterDataSource<T> {
    /**
     * Provides the flat list of rows, titled headers and the untitled rows that follow them, for
     * the adapter to show.
     */
    fun groupedAdapterModels(): List<ChooseOptionsGroupedAdapterModel<T>>
}

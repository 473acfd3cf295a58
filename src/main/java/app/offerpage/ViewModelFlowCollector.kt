/*
 * Passes each price state emitted by the view model to handlePriceState.
 */
package app.offerpage

class ViewModelFlowCollector constructor(private val viewModel: OfferPageViewModel) {
    suspend fun collect() {
        viewModel.priceState.flow.collect { state -> handlePriceState(state) }
    }
}

package app.offerpage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** One piece of an offer page's state: its current value as a flow the page collects. */
class UiState<T>(initial: T) {
    val flow = MutableStateFlow(initial)
    val state: StateFlow<T> get() = flow
}

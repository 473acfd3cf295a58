package com.zendavia.jedy_core_sdk.data.models

sealed class ResultState {
    /**
     * Null both for non-success states and for a success whose data is null.
     */
    fun dataOrNull(): Any? = (this as? SuccessResult)?.data
    /**
     * Only InitialState and LoadingState use this; the two data classes override it.
     */
    override fun toString(): String {
        return when (this) {
            InitialState -> "Initial"
            is SuccessResult -> "Success[data=$data]"
            is ErrorResult -> "Error[exception=${error.message ?: error.toString()}]"
            LoadingState -> "Loading"
        }
    }
}

/** The loaded data of a state (see [ResultState.dataOrNull]); null for states without data. */
val ResultState.data: Any? get() = dataOrNull()

package com.zendavia.jedy_core_sdk.data.models

/** The loading state of an ad flow; the same object as [LoadingState]. */
val AdLoadingState: ResultState get() = LoadingState

/*
 * Data-free singleton ResultState; its inherited toString prints Loading.
 */
package com.zendavia.jedy_core_sdk.data.models

object LoadingState: ResultState()

/*
 * Failed ResultState holding the thrown error; its toString prints Error(error=...).
 */
package com.zendavia.jedy_core_sdk.data.models

data class ErrorResult(val error: Throwable) : ResultState() {
    override fun toString(): String = "Error(error=$error)"
}

/*
 * Successful ResultState wrapping any data, which dataOrNull returns; toString prints
 * Success(data=...).
 */
package com.zendavia.jedy_core_sdk.data.models

data class SuccessResult(val data:Any?): ResultState() {
    override fun toString(): String = "Success(data=$data)"
}

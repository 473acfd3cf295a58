/*
 * Pairs the text to show as clickable with its target URL.
 */
package com.zendavia.jedy_core_sdk.data.models

data class ClickableLink(
    val clickableText: String,
    val url: String,
)

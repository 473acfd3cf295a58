package com.zendavia.jedy_core_sdk.data.models

/** Links the SDK screens open; each is a setting, see [PreferenceKey]. */
enum class ExternalUrl(val preferenceKey: PreferenceKey) {
    PRIVACY_POLICY_URL(PreferenceKey.PRIVACY_POLICY_URL),
}

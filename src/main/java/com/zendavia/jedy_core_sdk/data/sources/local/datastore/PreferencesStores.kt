package com.zendavia.jedy_core_sdk.data.sources.local.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import com.zendavia.jedy_core_sdk.data.models.Preferences

/** The SDK's one preferences store ([zendaViaPreferences]) under the names its callers use. */
fun Context.getZendaViaPreferences(): DataStore<Preferences> = zendaViaPreferences

fun Context.getPreferencesStore(): DataStore<Preferences> = zendaViaPreferences

fun getPreferencesDataStore(context: Context): DataStore<Preferences> = context.zendaViaPreferences

fun getDataStore(context: Context): DataStore<Preferences> = context.zendaViaPreferences

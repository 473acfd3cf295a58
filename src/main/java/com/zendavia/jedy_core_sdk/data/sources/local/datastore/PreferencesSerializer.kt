/*
 * DataStore serializer that stores Preferences as kotlinx protobuf bytes.
 */
package com.zendavia.jedy_core_sdk.data.sources.local.datastore

import androidx.annotation.Keep
import androidx.datastore.core.Serializer

import com.zendavia.jedy_core_sdk.data.models.Preferences

import java.io.InputStream
import java.io.OutputStream

import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf

@Keep
internal object PreferencesSerializer : Serializer<Preferences> {

    /**
     * DataStore uses this when the file does not exist yet; each access builds a new Preferences.
     */
    override val defaultValue: Preferences
        get() = Preferences()

    override suspend fun readFrom(input: InputStream): Preferences {
        // Reads the whole stream into memory, and any decoding error propagates out of readFrom.
        return ProtoBuf.decodeFromByteArray<Preferences>(input.readBytes())
    }

    override suspend fun writeTo(preferences: Preferences, stream: OutputStream) {
        stream.write(ProtoBuf.encodeToByteArray<Preferences>(preferences))
    }
}

/*
 * Converts threeten LocalDateTime values to and from a single long for kotlinx.serialization,
 * reading the date-time as UTC.
 */
package com.zendavia.jedy_core_sdk.data.models

import org.threeten.bp.ZoneOffset
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime

import androidx.annotation.Keep

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Stores the date-time as epoch milliseconds.
@Keep
internal object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    /**
     * Declared as a LONG primitive, so formats write a plain number.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        // The value is read as UTC, and toEpochMilli drops any nanos below one millisecond.
        encoder.encodeLong(
            Instant.ofEpochSecond(
                value.toEpochSecond(ZoneOffset.UTC),
                value.nano.toLong()
            ).toEpochMilli()
        )
    }

    override fun deserialize(decoder: Decoder): LocalDateTime {
        val epochMillis = decoder.decodeLong()
        // floorDiv and floorMod keep negative values correct: -1500 gives second -2 plus 500000000
        // nanos, not second -1 with negative nanos.
        val instant = Instant.ofEpochSecond(
            Math.floorDiv(epochMillis, 1000L),
            Math.floorMod(epochMillis, 1000L) * 1000000
        )
        return LocalDateTime.ofEpochSecond(
            instant.epochSecond,
            instant.nano,
            ZoneOffset.UTC
        )
    }
}

package com.zendavia.jedy_core_sdk.data.models

import M6.s_2

import androidx.annotation.Keep

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Stores the date-time as epoch milliseconds.
@Keep
internal object LocalDateTimeSerializer : KSerializer<M6.h_2> {
    /**
     * Declared as a LONG primitive, so formats write one bare number rather than a nested object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: M6.h_2) {
        encoder.encodeLong(
            M6.f.n(
                value.l(s_2.h),
                value.c.f
            ).r()
        )
    }

    override fun deserialize(decoder: Decoder): M6.h_2 {
        // Any Long is accepted here; negative values mean instants before the epoch.
        val epochMillis = decoder.decodeLong()
        val instant = M6.f.l(
            Y5.g_2.x(1000, epochMillis) * 1000000,
            Y5.g_2.w(epochMillis, 1000L)
        )
        return M6.h_2.s(
            instant.b,
            instant.c,
            R6.g_2(s_2.h).b
        )
    }
}

/*
 * Pairs an optional name with a required integer value under the keys "name" and "value", through
 * a hand-written kotlinx.serialization serializer. Encoding runs serialize, then writeSelf, which
 * skips a null name unless defaults are requested. Decoding reads both elements in order, or loops
 * over indices recording each in a mask, and then requires only "value". An absent name comes back
 * as null, matching the constructor default.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package bapi.response.entity

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The serializer, not the property default, supplies null for a missing name during decoding.
 */
@Serializable(with = GridCodeRegulationParamValue.GridCodeRegulationParamValueSerializer::class)
data class GridCodeRegulationParamValue(
    val name: String? = null,
    val value: Int,
) {

    override fun toString(): String =
        "UniversalGridCodeRegulationParamValueEntity(name=$name, value=$value)"

    internal object GridCodeRegulationParamValueSerializer : GeneratedSerializer<GridCodeRegulationParamValue> {
        /**
         * Here the optional element comes first and the required one second, so bit 0x2, not 0x1,
         * marks the mandatory field.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
            "com.privorio.sdk.internal.bapi.response.entity.UniversalGridCodeRegulationParamValueEntity"
        ) {
            // The nullable descriptor allows an explicit null as well as a missing key. Both
            // decode to null.
            element("name", String.serializer().nullable.descriptor, isOptional = true)
            element("value", Int.serializer().descriptor, isOptional = false)
        }

        /**
         * Uses the same descriptor for beginStructure, writeSelf and endStructure so that element
         * indices line up.
         */
        override fun serialize(encoder: Encoder, value: GridCodeRegulationParamValue) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            writeSelf(value, output, serialDesc)
            output.endStructure(serialDesc)
        }

        /**
         * Collects both elements into locals and builds the object only after "value" is confirmed
         * present.
         */
        override fun deserialize(decoder: Decoder): GridCodeRegulationParamValue {
            // Bit i of seenMask is set once element i has been decoded
            var seenMask : Int
            var name : String? = null
            // The 0 is a placeholder. If "value" was never read, the mask check throws before it
            // could be used.
            var value : Int = 0


            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            if (input.decodeSequentially()) {
                // 3 sets both bits, because the sequential path reads both elements
                // unconditionally.
                seenMask = 3
                name = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), null)
                value = input.decodeIntElement(serialDesc, 1)
            } else {
                seenMask = 0
                var cont = true
                while (cont) {
                    // A result of -1 ends the loop. Any index above 1 aborts decoding.
                    val index = input.decodeElementIndex(serialDesc)
                    when (index) {
                        0 -> {
                            // The current name is passed as the previous value for a repeated key.
                            name = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), name)
                            seenMask = seenMask or 0x1
                        }
                        1 -> {
                            value =
                                input.decodeIntElement(serialDesc, 1)
                            seenMask = seenMask or 0x2
                        }
                        -1 -> cont = false
                        else -> throw SerializationException("Unknown field index $index")
                    }
                }
            }
            input.endStructure(serialDesc)
            // Only bit 1 is checked. For example, {"name":"x"} leaves seenMask = 0x1, so decoding
            // fails naming "value", while {"value":5} yields GridCodeRegulationParamValue(null,
            // 5).
            if ((seenMask and 0x2) != 0x2) throw MissingFieldException("value", serialDesc.serialName)
            return GridCodeRegulationParamValue(
                name,
                value
            )
        }

        /**
         * The nullable String and the Int sit in descriptor order: name first, then value.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer().nullable,
                Int.serializer(),
            )
        }
    }

    companion object {

        /**
         * Writes by index, so it must agree with the descriptor's order: name at 0, value at 1.
         */
        fun writeSelf(self: GridCodeRegulationParamValue, output : CompositeEncoder, serialDesc : SerialDescriptor) {
            // A null name is skipped unless the encoder asks for defaults. A non-null name is
            // always written.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.name != null)
                output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), self.name)
            output.encodeIntElement(serialDesc, 1, self.value)
        }
    }
}

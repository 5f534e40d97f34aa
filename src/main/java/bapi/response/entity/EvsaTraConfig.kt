/*
 * Maps a three-field configuration to and from the short wire names "pien", "imc" and "sden"
 * through a hand-written kotlinx.serialization serializer. Encoding runs serialize, then
 * writeSelf, which writes elements 0 to 2 by position. Decoding either reads all three in order or
 * loops over element indices until the decoder signals the end, setting one mask bit per element
 * seen, and only then checks the two required fields. The descriptor's element order, the indices
 * in writeSelf, the when-branches in deserialize and childSerializers refer to elements by
 * position alone, so they must be changed together.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package bapi.response.entity

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@Serializable(with = EvsaTraConfig.EvsaTraConfigSerializer::class)
data class EvsaTraConfig(
    @SerialName("pien")
    val enabled: Int,
    @SerialName("imc")
    val installationMaxCurrent: Int,
    @SerialName("sden")
    val safetyDischargeEnabled: Int?,
) {

    override fun toString(): String =
        "EvsaTraConfigEntity(enabled=$enabled, installationMaxCurrent=$installationMaxCurrent, safetyDischargeEnabled=$safetyDischargeEnabled)"

    internal object EvsaTraConfigSerializer : GeneratedSerializer<EvsaTraConfig> {
        /**
         * The serial name given here is the type name that MissingFieldException reports.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.privorio.sdk.internal.bapi.response.entity.EvsaTraConfigEntity") {
                    element("pien", Int.serializer().descriptor)
                    element("imc", Int.serializer().descriptor)
                    // Only "sden" is optional. A format may accept input without it, and
                    // deserialize then leaves the field null.
                    element("sden", Int.serializer().nullable.descriptor, isOptional = true)
                }

        override fun serialize(encoder: Encoder, value: EvsaTraConfig) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            writeSelf(value, output, serialDesc)
            output.endStructure(serialDesc)
        }

        /**
         * Decodes into local variables first and builds the object only after the structure is
         * closed and the required-field check has passed.
         */
        override fun deserialize(decoder: Decoder): EvsaTraConfig {
            // Bit i of seenMask is set once element i has been decoded
            var seenMask : Int
            // These zeros are placeholders. A required Int left at 0 never reaches the result,
            // because the mask check throws first.
            var enabled : Int = 0
            var installationMaxCurrent : Int = 0
            var safetyDischargeEnabled : Int? = null


            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            // Formats that return true here promise to deliver every element in descriptor order,
            // so all three bits are set without looking at the input.
            if (input.decodeSequentially()) {
                seenMask = 7
                enabled = input.decodeIntElement(serialDesc, 0)
                installationMaxCurrent = input.decodeIntElement(serialDesc, 1)
                safetyDischargeEnabled = input.decodeNullableSerializableElement(serialDesc, 2, Int.serializer(), null)
            } else {
                seenMask = 0
                var cont = true
                while (cont) {
                    // The decoder returns -1 once no elements are left, which ends the loop. An
                    // index outside 0 to 2 aborts decoding.
                    val index = input.decodeElementIndex(serialDesc)
                    when (index) {
                        0 -> {
                            enabled = input.decodeIntElement(serialDesc, 0)
                            seenMask = seenMask or 0x1
                        }
                        1 -> {
                            installationMaxCurrent =
                                input.decodeIntElement(serialDesc, 1)
                            seenMask = seenMask or 0x2
                        }
                        2 -> {
                            // The value decoded so far is passed as the previous value. A repeated
                            // "sden" replaces the earlier one.
                            safetyDischargeEnabled = input.decodeNullableSerializableElement(serialDesc, 2, Int.serializer(), safetyDischargeEnabled)
                            seenMask = seenMask or 0x4
                        }
                        -1 -> cont = false
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
            // The structure is closed before validation, so a missing field is reported only after
            // the whole object has been consumed.
            input.endStructure(serialDesc)
            // "pien" and "imc" are required
            if ((seenMask and 0x3) != 0x3) {
                // Only bits 0 and 1 are checked. For example, input carrying just "imc" leaves
                // seenMask = 0x2, so index 0 is unset and the exception lists ["pien"].
                val missingFields = (0 until 2)
                    .filter { (seenMask and (1 shl it)) == 0 }
                    .map { serialDesc.getElementName(it) }
                throw MissingFieldException(missingFields, serialDesc.serialName)
            }
            // When "sden" was absent, safetyDischargeEnabled is still its initial null.
            return EvsaTraConfig(
                enabled,
                installationMaxCurrent,
                safetyDischargeEnabled
            )
        }

        /**
         * The positions match the descriptor: two plain Ints, then the nullable Int for "sden".
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(Int.serializer(), Int.serializer(), Int.serializer().nullable)
        }
    }

    companion object {

        /**
         * Called by serialize between beginStructure and endStructure. The caller owns opening and
         * closing the structure.
         */
        fun writeSelf(self: EvsaTraConfig, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeIntElement(serialDesc, 0, self.enabled)
            output.encodeIntElement(serialDesc, 1, self.installationMaxCurrent)
            // A null "sden" is left out entirely unless the encoder asks for default values to be
            // written. Decoding an absent "sden" gives null again, so the round trip keeps the
            // value.
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.safetyDischargeEnabled != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, Int.serializer(), self.safetyDischargeEnabled)
            }
        }
    }
}

/*
 * Describes one network entry with "ssid", "security" and "signal", and converts it with a
 * hand-written kotlinx.serialization serializer. All three elements are required and always
 * written. Decoding reads them in order when the format allows, otherwise loops over element
 * indices, setting one mask bit each, and after closing the structure reports every missing name
 * in one exception. writeSelf, the descriptor, deserialize and childSerializers all address
 * elements by positions 0 to 2.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package bapi.response.entity

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

/**
 * Has no default values, so every element must appear in the input.
 */
@Serializable(with = WifiNetwork.WifiNetworkSerializer::class)
data class WifiNetwork(
    val ssid: String,
    val security: String,
    val signal: Int
) {

    override fun toString(): String =
        "WifiNetworkBapiResponse(ssid=$ssid, security=$security, signal=$signal)"

    internal object WifiNetworkSerializer : GeneratedSerializer<WifiNetwork> {
        /**
         * None of the elements is marked optional, which agrees with the full mask check in
         * deserialize.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
            "com.privorio.sdk.internal.bapi.response.entity.WifiNetworkBapiResponse"
        ) {
            element("ssid", String.serializer().descriptor)
            element("security", String.serializer().descriptor)
            element("signal", Int.serializer().descriptor)
        }

        /**
         * Brackets writeSelf with beginStructure and endStructure on the same descriptor.
         */
        override fun serialize(encoder: Encoder, value: WifiNetwork) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            writeSelf(value, output, serialDesc)
            output.endStructure(serialDesc)
        }

        /**
         * Reads into nullable locals and constructs the object only once all three bits are set.
         */
        override fun deserialize(decoder: Decoder): WifiNetwork {
            // Bit i of seenMask is set once element i has been decoded
            var seenMask : Int
            var ssid : String? = null
            var security : String? = null
            // 0 is a placeholder that cannot reach the result, because a missing signal fails the
            // mask check.
            var signal : Int = 0


            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            if (input.decodeSequentially()) {
                // 7 sets bits 0 to 2 at once, because the sequential path reads every element in
                // order.
                seenMask = 7
                ssid = input.decodeStringElement(serialDesc, 0)
                security = input.decodeStringElement(serialDesc, 1)
                signal = input.decodeIntElement(serialDesc, 2)
            } else {
                seenMask = 0
                var cont = true
                while (cont) {
                    // The decoder returns -1 when the structure ends. An index outside 0 to 2
                    // aborts decoding.
                    val index = input.decodeElementIndex(serialDesc)
                    when (index) {
                        0 -> {
                            ssid = input.decodeStringElement(serialDesc, 0)
                            seenMask = seenMask or 0x1
                        }
                        1 -> {
                            security =
                                input.decodeStringElement(serialDesc, 1)
                            seenMask = seenMask or 0x2
                        }
                        2 -> {
                            // A repeated key simply overwrites the earlier value, since no
                            // previous value is passed for plain Int and String elements.
                            signal = input.decodeIntElement(serialDesc, 2)
                            seenMask = seenMask or 0x4
                        }
                        -1 -> cont = false
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
            // The structure is closed before the check, so the exception is raised only after all
            // input for this object has been consumed.
            input.endStructure(serialDesc)
            // All three elements are required
            if ((seenMask and 0x7) != 0x7) {
                // Collects the names of all unset bits. For example, input with only "ssid" gives
                // seenMask = 0x1, which yields ["security", "signal"].
                val missingFields = (0 until 3)
                    .filter { (seenMask and (1 shl it)) == 0 }
                    .map { serialDesc.getElementName(it) }
                throw MissingFieldException(missingFields, serialDesc.serialName)
            }
            // The !! cannot fail here, because the mask check above has confirmed that both
            // strings were read.
            return WifiNetwork(
                ssid!!,
                security!!,
                signal
            )
        }

        /**
         * The order matches the descriptor: two Strings, then the Int for "signal".
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer(),
                String.serializer(),
                Int.serializer()
            )
        }
    }

    companion object {

        /**
         * Writes all three elements unconditionally, because none has a default to skip.
         */
        fun writeSelf(self: WifiNetwork, output : CompositeEncoder, serialDesc : SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.ssid)
            output.encodeStringElement(serialDesc, 1, self.security)
            output.encodeIntElement(serialDesc, 2, self.signal)
        }
    }
}

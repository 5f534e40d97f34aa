/*
 * Represents one subgroup of grid-code regulation parameters, with a required "group" name and an
 * optional list of values, through a hand-written kotlinx.serialization serializer. Encoding runs
 * serialize, then writeSelf. Decoding reads the two elements in order, or loops over indices
 * setting one mask bit each, then requires "group" and substitutes an empty list for absent
 * "values". The list serializer for "values" is created once in the companion and reused by
 * writeSelf, deserialize and childSerializers().
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package bapi.response.entity

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The list type in GridCodeRegulationParamList refers to GridCodeRegulationParamSubgroupSerializer
 * directly, so changes to this element layout affect both files.
 */
@Serializable(with = GridCodeRegulationParamSubgroup.GridCodeRegulationParamSubgroupSerializer::class)
data class GridCodeRegulationParamSubgroup(
    val group: String,
    val values: List<UniversalGridCodeRegulationParamEntity> = emptyList(),
) {

    override fun toString(): String =
        "UniversalGridCodeRegulationParamSubgroupEntity(group=$group, values=$values)"

    internal object GridCodeRegulationParamSubgroupSerializer : GeneratedSerializer<GridCodeRegulationParamSubgroup> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
            "com.privorio.sdk.internal.bapi.response.entity.UniversalGridCodeRegulationParamSubgroupEntity"
        ) {
            // Index 0 is "group" and index 1 is "values". The indices in writeSelf, in deserialize
            // and in the companion array depend on this order.
            element("group", String.serializer().descriptor, isOptional = false)
            element("values", ListSerializer(UniversalGridCodeRegulationParamEntity.serializer()).descriptor, isOptional = true)
        }

        /**
         * Opens the structure, lets writeSelf write the elements, then closes the structure with
         * the same descriptor.
         */
        override fun serialize(encoder: Encoder, value: GridCodeRegulationParamSubgroup) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            writeSelf(value, output, serialDesc)
            output.endStructure(serialDesc)
        }

        /**
         * The cast restores the element type of the list serializer stored as KSerializer<*> in
         * the companion array.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): GridCodeRegulationParamSubgroup {
            // Bit i of seenMask is set once element i has been decoded
            var seenMask : Int
            // Both start as null, and only seenMask shows whether an element was actually read.
            var group : String? = null
            var values : List<UniversalGridCodeRegulationParamEntity>? = null


            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            // Element 0 has no entry in this array, because it is decoded as a plain string.
            val serializers = GridCodeRegulationParamSubgroup.childSerializers
            if (input.decodeSequentially()) {
                // Two elements give a full mask of 0x3. Both are read from the input in order.
                seenMask = 3
                group = input.decodeStringElement(serialDesc, 0)
                values = input.decodeSerializableElement(serialDesc, 1, serializers[1] as KSerializer<List<UniversalGridCodeRegulationParamEntity>>, null)
            } else {
                seenMask = 0
                var cont = true
                while (cont) {
                    // -1 marks the end of the elements. Any index other than 0 or 1 aborts
                    // decoding.
                    val index = input.decodeElementIndex(serialDesc)
                    when (index) {
                        0 -> {
                            group = input.decodeStringElement(serialDesc, 0)
                            seenMask = seenMask or 0x1
                        }
                        1 -> {
                            values =
                                input.decodeSerializableElement(serialDesc, 1, serializers[1] as KSerializer<List<UniversalGridCodeRegulationParamEntity>>, values)
                            seenMask = seenMask or 0x2
                        }
                        -1 -> cont = false
                        else -> throw SerializationException("Unknown field index $index")
                    }
                }
            }
            input.endStructure(serialDesc)
            // The exception is thrown before group!! below, so a missing name surfaces as
            // MissingFieldException rather than a null-pointer error.
            if ((seenMask and 0x1) != 0x1) throw MissingFieldException("group", serialDesc.serialName)
            // For example, {"group":"B"} ends with seenMask = 0x1, so values becomes emptyList()
            // and the result is GridCodeRegulationParamSubgroup("B", []).
            return GridCodeRegulationParamSubgroup(
                group!!,
                if ((seenMask and 0x2) == 0) emptyList() else values!!
            )
        }

        /**
         * Reads the companion's list serializer, so this array and the one used in deserialize
         * hold the same instance at index 1.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val valuesSerializer = GridCodeRegulationParamSubgroup.childSerializers[1]
            return arrayOf(
                String.serializer(),
                valuesSerializer!!
            )
        }
    }

    companion object {
        /**
         * Must stay index-aligned with the descriptor. Index 0 stays null because strings use
         * dedicated encode and decode calls.
         */
        private val childSerializers : Array<KSerializer<*>?> = arrayOf(
            null,
            ListSerializer(UniversalGridCodeRegulationParamEntity.serializer()),
        )

        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: GridCodeRegulationParamSubgroup, output : CompositeEncoder, serialDesc : SerialDescriptor) {
            val serializers = childSerializers
            output.encodeStringElement(serialDesc, 0, self.group)
            // An empty values list is not written unless the encoder requires defaults. Decoding
            // its absence gives emptyList() again.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.values != emptyList<UniversalGridCodeRegulationParamEntity>())
                output.encodeSerializableElement(serialDesc, 1, serializers[1] as KSerializer<List<UniversalGridCodeRegulationParamEntity>>, self.values)
        }
    }
}

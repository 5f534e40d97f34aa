/*
 * Represents a named group of grid-code regulation parameters, holding nested subgroups and a flat
 * list of values, with a hand-written kotlinx.serialization serializer. "group" is required, while
 * "subgroups" and "values" may be absent and default to empty lists. The companion's
 * childSerializers array supplies the list serializers used by writeSelf and deserialize, and the
 * serializer object's childSerializers() returns those same instances. Encoding omits empty lists
 * unless the encoder wants defaults, and decoding restores an absent list as empty, so an empty
 * list round-trips as an absent element.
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
 * Subgroups are decoded by GridCodeRegulationParamSubgroupSerializer, so the list and the subgroup
 * share one element layout for "group" and "values".
 */
@Serializable(with = GridCodeRegulationParamList.GridCodeRegulationParamListSerializer::class)
data class GridCodeRegulationParamList(
    val group: String,
    val subgroups: List<GridCodeRegulationParamSubgroup> = emptyList(),
    val values: List<UniversalGridCodeRegulationParamEntity> = emptyList(),
) {

    override fun toString(): String =
        "UniversalGridCodeRegulationParamListEntity(group=$group, subgroups=$subgroups, values=$values)"

    internal object GridCodeRegulationParamListSerializer : GeneratedSerializer<GridCodeRegulationParamList> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
            "com.privorio.sdk.internal.bapi.response.entity.UniversalGridCodeRegulationParamListEntity"
        ) {
            // Elements are indexed 0, 1, 2 in this order. writeSelf, deserialize and both
            // childSerializers arrays rely on that order. isOptional marks an element as optional.
            element("group", String.serializer().descriptor, isOptional = false)
            // The list descriptors built here must describe the same lists as the serializers in
            // the companion's childSerializers array.
            element("subgroups", ListSerializer(GridCodeRegulationParamSubgroup.GridCodeRegulationParamSubgroupSerializer).descriptor, isOptional = true)
            element("values", ListSerializer(UniversalGridCodeRegulationParamEntity.serializer()).descriptor, isOptional = true)
        }

        /**
         * Delegates element writing to writeSelf, and brackets it with beginStructure and
         * endStructure on the same descriptor.
         */
        override fun serialize(encoder: Encoder, value: GridCodeRegulationParamList) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            writeSelf(value, output, serialDesc)
            output.endStructure(serialDesc)
        }

        /**
         * The casts only restore the element types of the companion's list serializers, which are
         * stored as KSerializer<*>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): GridCodeRegulationParamList {
            // Bit i of seenMask is set once element i has been decoded
            var seenMask : Int
            // These are nullable so that an unread element can be told apart. Whether an element
            // was read is decided by seenMask, not by the null.
            var group : String? = null
            var subgroups : List<GridCodeRegulationParamSubgroup>? = null
            var values : List<UniversalGridCodeRegulationParamEntity>? = null


            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            // Index 0 is null in this array because "group" is read with decodeStringElement,
            // never through a serializer.
            val serializers = GridCodeRegulationParamList.childSerializers
            if (input.decodeSequentially()) {
                // The sequential path sets every bit, so both lists come straight from the input,
                // and the emptyList fallback below is not used.
                seenMask = 7
                group = input.decodeStringElement(serialDesc, 0)
                subgroups = input.decodeSerializableElement(serialDesc, 1, serializers[1] as KSerializer<List<GridCodeRegulationParamSubgroup>>, null)
                values = input.decodeSerializableElement(serialDesc, 2, serializers[2] as KSerializer<List<UniversalGridCodeRegulationParamEntity>>, null)
            } else {
                seenMask = 0
                var cont = true
                while (cont) {
                    val index = input.decodeElementIndex(serialDesc)
                    when (index) {
                        0 -> {
                            group = input.decodeStringElement(serialDesc, 0)
                            seenMask = seenMask or 0x1
                        }
                        1 -> {
                            subgroups =
                                input.decodeSerializableElement(serialDesc, 1, serializers[1] as KSerializer<List<GridCodeRegulationParamSubgroup>>, subgroups)
                            seenMask = seenMask or 0x2
                        }
                        2 -> {
                            values =
                                input.decodeSerializableElement(serialDesc, index, serializers[2] as KSerializer<List<UniversalGridCodeRegulationParamEntity>>, values)
                            seenMask = seenMask or 0x4
                        }
                        -1 -> cont = false
                        else -> throw SerializationException("Unknown field index $index")
                    }
                }
            }
            input.endStructure(serialDesc)
            // Only "group" is mandatory. Its absence throws before the !! below could fail.
            if ((seenMask and 0x1) != 0x1) throw MissingFieldException("group", serialDesc.serialName)
            // An unseen list becomes emptyList(). For example, input {"group":"A"} gives seenMask
            // = 0x1 and yields GridCodeRegulationParamList("A", [], []).
            return GridCodeRegulationParamList(
                group!!,
                if ((seenMask and 0x2) == 0) emptyList() else subgroups!!,
                if ((seenMask and 0x4) == 0) emptyList() else values!!
            )
        }

        /**
         * Returns the same list serializer instances as the companion array, with
         * String.serializer() filling index 0, where that array holds null.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = GridCodeRegulationParamList.childSerializers
            val subgroupsSerializer = serializers[1]
            val valuesSerializer = serializers[2]
            return arrayOf(
                String.serializer(),
                subgroupsSerializer!!,
                valuesSerializer!!
            )
        }
    }

    companion object {
        /**
         * Shared by writeSelf and deserialize, and also read by childSerializers(). The positions
         * must follow the descriptor's element order.
         */
        private val childSerializers : Array<KSerializer<*>?> = arrayOf(
            null,
            ListSerializer(GridCodeRegulationParamSubgroup.GridCodeRegulationParamSubgroupSerializer),
            ListSerializer(UniversalGridCodeRegulationParamEntity.serializer()),
        )


        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: GridCodeRegulationParamList, output : CompositeEncoder, serialDesc : SerialDescriptor) {
            val serializers = childSerializers
            output.encodeStringElement(serialDesc, 0, self.group)
            // The list is compared by equality, so any empty list is treated as the default and
            // skipped. A list with one entry is always written.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.subgroups != emptyList<GridCodeRegulationParamSubgroup>())
                output.encodeSerializableElement(serialDesc, 1, serializers[1] as KSerializer<List<GridCodeRegulationParamSubgroup>>, self.subgroups)
            // The same rule applies to "values". An empty list is written only when the encoder
            // asks for defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.values != emptyList<UniversalGridCodeRegulationParamEntity>())
                output.encodeSerializableElement(serialDesc, 2, serializers[2] as KSerializer<List<UniversalGridCodeRegulationParamEntity>>, self.values)
        }
    }
}

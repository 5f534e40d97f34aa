/*
 * Holds seven protection stages for kotlinx.serialization, each a pair of short JSON keys where
 * the s key carries a trip level and the t key its time delay.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * No property has a default, so decoding throws when any key is missing; the uvt value may instead
 * arrive under ovt if the Json instance keeps alternative names on, but encoding always writes
 * uvt.
 */
@Serializable
data class GridCodeUkG99Entity(
    @SerialName("uvs")
    val underVoltageTrip: Float,
    @JsonNames("ovt")
    @SerialName("uvt")
    val uvt: Float,
    @SerialName("ov1s")
    val overVoltageSt1Trip: Float,
    @SerialName("ov1t")
    val overVoltageSt1TimeDelay: Float,
    @SerialName("ov2s")
    val overVoltageSt2Trip: Float,
    @SerialName("ov2t")
    val overVoltageSt2TimeDelay: Float,
    @SerialName("uf1s")
    val underFrequencySt1Trip: Float,
    @SerialName("uf1t")
    val underFrequencySt1TimeDelay: Float,
    @SerialName("uf2s")
    val underFrequencySt2Trip: Float,
    @SerialName("uf2t")
    val underFrequencySt2TimeDelay: Float,
    @SerialName("ofs")
    val overFrequencyTrip: Float,
    @SerialName("oft")
    val overFrequencyTimeDelay: Float,
    @SerialName("loms")
    val lostOfMainTrip: Float,
    @SerialName("lomt")
    val lostOfMainTimeDelay: Float
)

/*
 * Holds one grid-code parameter set decoded from JSON by kotlinx.serialization, with each property
 * bound to a short wire key through @SerialName.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any listed key is missing. The first five
 * values are integers, and the voltage and frequency trip levels and time delays are floats.
 */
@Serializable
data class GridCodeDeVde4105Entity(
  @SerialName("rrt") val reactiveResponseTime: Int,
  @SerialName("cps") val cosphiSetPoint: Int,
  @SerialName("ops") val solleTecSetPoint: Int,
  @SerialName("orm") val operatorReactiveMode: Int,
  @SerialName("ofsta") val overFrequencyStart: Int,
  @SerialName("uvs") val underVoltageTrip: Float,
  @SerialName("uvt") val underVoltageTimeDelay: Float,
  @SerialName("uvs2") val underVoltage2Trip: Float,
  @SerialName("uvt2") val underVoltage2TimeDelay: Float,
  @SerialName("ov1s") val overVoltageSt1Trip: Float,
  @SerialName("ov1t") val overVoltageSt1TimeDelay: Float,
  @SerialName("ov2s") val overVoltageSt2Trip: Float,
  @SerialName("ov2t") val overVoltageSt2TimeDelay: Float,
  @SerialName("ov3s") val overVoltageSt3Trip: Float,
  @SerialName("ov3t") val overVoltageSt3TimeDelay: Float,
  @SerialName("uf1s") val underFrequencySt1Trip: Float,
  @SerialName("uf1t") val underFrequencySt1TimeDelay: Float,
  @SerialName("ofs") val overFrequencyTrip: Float,
  @SerialName("oft") val overFrequencyTimeDelay: Float,
)

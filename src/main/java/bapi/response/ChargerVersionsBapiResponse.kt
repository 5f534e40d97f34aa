package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Short wire keys such as "r" or "cf" map to readable property names. The explicit serial name
 * fixes this type's identity in serialized form, so moving or renaming the class does not change
 * it, but editing the string does. Only id is required, and decoding fails when it is missing.
 * Every other field defaults to null, so older or smaller payloads that omit them still decode.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.ChargerVersionsBapiResponse")
data class ChargerVersionsBapiResponse(
    /**
     * version of database
     */
    @SerialName("db")
    val databaseVersion: Int? = null,
    /**
     * version of firmware
     */
    @SerialName("r")
    val firmwareVersion: Int? = null,
    /**
     * software name
     */
    @SerialName("s")
    val softwareVersion: String? = null,
    /**
     * compute module's revision
     */
    @SerialName("c")
    val computeModule: String? = null,
    /**
     * project name
     */
    @SerialName("p")
    val projectName: String? = null,
    @SerialName("id")
    val id: Int,
    /**
     * computing core frequency
     */
    @SerialName("cf")
    val coreFreq: Int? = null,
    /**
     * graphics processing unit memory
     */
    @SerialName("gm")
    val gpuMem: Int? = null,
    @SerialName("sx")
    val startX: Int? = null,
    /**
     * sunspec version
     */
    @SerialName("sunspec_v")
    val sunspecVersion: String? = null,
    /**
     * sunspec crc
     */
    @SerialName("sunspec_c")
    val sunspecCrc: String? = null,
    /**
     * ieee2030 version
     */
    @SerialName("i2030_v")
    val ieee2030Version: String? = null,
    /**
     * ieee2030 crc
     */
    @SerialName("i2030_c")
    val ieee2030Crc: String? = null,
    /**
     * firmware crc
     */
    @SerialName("r_c")
    val firmwareCrc: String? = null,
    /**
     * ieee1547 version
     */
    @SerialName("r_i1547_v")
    val ieee1547Version: String? = null,
    /**
     * ieee1547 crc
     */
    @SerialName("r_i1547_c")
    val ieee1547Crc: String? = null,
    /**
     * upm version
     */
    @SerialName("r_upm_v")
    val upmVersion: String? = null,
    /**
     * upm crc
     */
    @SerialName("r_upm_c")
    val upmCrc: String? = null,
    /**
     * safety version
     */
    @SerialName("r_safety_v")
    val safetyVersion: String? = null,
    /**
     * safety crc
     */
    @SerialName("r_safety_c")
    val safetyCrc: String? = null,
)

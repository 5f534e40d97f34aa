/*
 * Stands in for a charger's grid code repository by answering every RegulationRepository call from
 * constants held in the class, without any device I/O. Most methods build a fixed object or list
 * and wrap it with toSuccess; arguments such as regulationId, the country and state codes, logId
 * and feature are accepted but never read. The one computed path is getRegulation, which decodes
 * the embedded JSON through parseConfig into a GetUniversalGridCodeFeaturesResponse and hands it
 * to ResponseMapper.toGroupSummary. No field is written after construction, so calls can come in
 * any order and repeated calls return the same data. Only getRegulationFeature actually waits,
 * with a fixed two-second delay.
 */
package app.pelredex

import app.charger.feature2.RegulationRepository
import app.errors3.DeviceError
import app.errors3.GridCodeError
import app.mapping.ResponseMapper
import app.result.OperationResult as SdkResult
import app.result.toSuccess
import bapi.response.GetUniversalGridCodeFeaturesResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import privorio.PrivorioCalnoRa as CalnoRa
import privorio.CalnoRaData
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import privorio.PrivorioCalnoRaFeature as CalnoRaFeature
import privorio.PrivorioCalnoRaFeatureParam as CalnoRaFeatureParam
import privorio.PrivorioCalnoRaFeatureParamItem as CalnoRaFeatureParamItem
import privorio.PrivorioCalnoRaFeatureParamRange as CalnoRaFeatureParamRange
import privorio.CalnoRaFeatureSet
import privorio.CalnoRaLog
import privorio.CalnoRaLogDetail
import privorio.CalnoRaLogParam
import privorio.CalnoRaRegulation
import privorio.CalnoRaStatus
import privorio.FeatureSupport

/**
 * Takes no constructor arguments and keeps no per-instance state, so separate instances behave
 * identically; all data lives in the companion object or is built inline in each method body.
 * Every override either returns a success value or, for getRegulation, throws if decoding the
 * embedded JSON fails, because parseConfig never builds a failure itself. isRegulationEnabled is
 * hard-wired to true, so code gated on it always takes the enabled branch when this class is
 * injected.
 */
class FakeGridCodeCharger() : RegulationRepository {
    /**
     * Holds the two shared constants. configJson describes one top-level group "ip" whose four
     * subgroups, "ov", "uv", "of" and "uf", each list entries with an id, a value, its min and max
     * bounds and an sf factor; every entry's value lies within its bounds, several sitting exactly
     * on one, for example v_t_1 under "ov" at its max of 1300 and fq_t_2 at its min of 160.
     * regulation pairs regulationId 2 with feature "rpc" of four params and "srvr" of six; params
     * that use items have null ranges and a value equal to one item's value.
     */
    companion object {
        /**
         * Grid Code config JSON
         * */
        private val configJson = """
        {
            "last": 0,
            "params": [
                {
                    "group": "ip",
                    "subgroups": [
                        {
                            "group": "ov",
                            "values": [
                                { 
                                    "cfg": 1, 
                                    "group": "rpc", 
                                    "id": "pf_set", 
                                    "max": 1000, 
                                    "min": 898, 
                                    "sf": 1000, 
                                    "subgroup": "uf", 
                                    "value": 1000, 
                                    "values": []
                                },
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "v_trip_1",
                                    "max": 14400,
                                    "min": 13200,
                                    "sf": 100,
                                    "subgroup": "ov",
                                    "value": 13205,
                                    "values": []
                                },
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "v_t_1",
                                    "max": 1300,
                                    "min": 100,
                                    "sf": 100,
                                    "subgroup": "ov",
                                    "value": 1300,
                                    "values": []
                                }
                            ]
                        },
                        {
                            "group": "uv",
                            "values": [
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "v_trip_1",
                                    "max": 10560,
                                    "min": 0,
                                    "sf": 100,
                                    "subgroup": "uv",
                                    "value": 10560,
                                    "values": []
                                },
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "v_t_1",
                                    "max": 5000,
                                    "min": 200,
                                    "sf": 100,
                                    "subgroup": "uv",
                                    "value": 2100,
                                    "values": []
                                },
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "v_trip_2",
                                    "max": 6000,
                                    "min": 0,
                                    "sf": 100,
                                    "subgroup": "uv",
                                    "value": 6000,
                                    "values": []
                                },
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "v_t_2",
                                    "max": 2100,
                                    "min": 16,
                                    "sf": 100,
                                    "subgroup": "uv",
                                    "value": 200,
                                    "values": []
                                }
                            ]
                        },
                        {
                            "group": "of",
                            "values": [
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "fq_trip_1",
                                    "max": 6600,
                                    "min": 6100,
                                    "sf": 100,
                                    "subgroup": "of",
                                    "value": 6120,
                                    "values": []
                                },
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "fq_t_1",
                                    "max": 10000,
                                    "min": 1800,
                                    "sf": 10,
                                    "subgroup": "of",
                                    "value": 3000,
                                    "values": []
                                },
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "fq_trip_2",
                                    "max": 6600,
                                    "min": 6180,
                                    "sf": 100,
                                    "subgroup": "of",
                                    "value": 6200,
                                    "values": []
                                },
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "fq_t_2",
                                    "max": 1000000,
                                    "min": 160,
                                    "sf": 1000,
                                    "subgroup": "of",
                                    "value": 160,
                                    "values": []
                                }
                            ]
                        },
                        {
                            "group": "uf",
                            "values": [
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "fq_trip_1",
                                    "max": 5900,
                                    "min": 5000,
                                    "sf": 100,
                                    "subgroup": "uf",
                                    "value": 5850,
                                    "values": []
                                },
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "fq_t_1",
                                    "max": 10000,
                                    "min": 1800,
                                    "sf": 10,
                                    "subgroup": "uf",
                                    "value": 3000,
                                    "values": []
                                },
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "fq_trip_2",
                                    "max": 5700,
                                    "min": 5000,
                                    "sf": 100,
                                    "subgroup": "uf",
                                    "value": 5650,
                                    "values": []
                                },
                                {
                                    "cfg": 1,
                                    "group": "ip",
                                    "id": "fq_t_2",
                                    "max": 1000000,
                                    "min": 160,
                                    "sf": 1000,
                                    "subgroup": "uf",
                                    "value": 160,
                                    "values": []
                                }
                            ]
                        }
                    ],
                    "values": []
                }
            ],
            "reg": {
                "id": 22,
                "name": "IEEE1547_2018"
            }
        }
        """.trimIndent()

        /**
         * Hardcoded sample regulation
         * */
        private val regulation = CalnoRa(
            regulationId = 2,
            features = listOf(
                CalnoRaFeature(
                    name = "rpc",
                    params = listOf(
                        CalnoRaFeatureParam(
                            name = "ms",
                            isNullable = true,
                            value = 700,
                            scaling = 10,
                            items = listOf(),
                            ranges = listOf(
                                CalnoRaFeatureParamRange(
                                    rangeMin = 500,
                                    rangeMax = 5000,
                                    rangeStep = 5,
                                ),
                                CalnoRaFeatureParamRange(
                                    rangeMin = 600,
                                    rangeMax = 6000,
                                    rangeStep = 1,
                                )
                            ),
                        ),
                        CalnoRaFeatureParam(
                            name = "fuvcmqle",
                            isNullable = true,
                            value = 0,
                            scaling = 10,
                            items = listOf(
                                CalnoRaFeatureParamItem(null, 0),
                                CalnoRaFeatureParamItem(null, 1),
                            ),
                            ranges = null,
                        ),
                        CalnoRaFeatureParam(
                            name = "ms",
                            isNullable = true,
                            value = 0,
                            scaling = 10,
                            items = listOf(
                                CalnoRaFeatureParamItem("dis", 0),
                                CalnoRaFeatureParamItem("setp", 1),
                            ),
                            ranges = null,
                        ),
                        CalnoRaFeatureParam(
                            name = "qs",
                            isNullable = false,
                            value = 50,
                            scaling = 10,
                            items = listOf(),
                            ranges = listOf(
                                CalnoRaFeatureParamRange(
                                    rangeMin = 6,
                                    rangeMax = 60,
                                    rangeStep = 1,
                                ),
                            ),
                        )
                    )
                ),
                CalnoRaFeature(
                    name = "srvr",
                    params = listOf(
                        CalnoRaFeatureParam(
                            name = "ovv",
                            isNullable = true,
                            value = 12600,
                            scaling = 100,
                            items = listOf(),
                            ranges = listOf(
                                CalnoRaFeatureParamRange(
                                    rangeMin = 12600,
                                    rangeMax = 12720,
                                    rangeStep = 1,
                                    scalingFactor = 100,
                                )
                            ),
                        ),
                        CalnoRaFeatureParam(
                            name = "uvv",
                            isNullable = true,
                            value = 11004,
                            scaling = 100,
                            items = listOf(),
                            ranges = listOf(
                                CalnoRaFeatureParamRange(
                                    rangeMin = 10560,
                                    rangeMax = 11400,
                                    rangeStep = 1,
                                    scalingFactor = 100,
                                )
                            ),
                        ),
                        CalnoRaFeatureParam(
                            name = "ofqv",
                            isNullable = true,
                            value = 6010,
                            scaling = 100,
                            items = listOf(),
                            ranges = listOf(
                                CalnoRaFeatureParamRange(
                                    rangeMin = 6010,
                                    rangeMax = 6100,
                                    rangeStep = 1,
                                    scalingFactor = 100,
                                )
                            ),
                        ),
                        CalnoRaFeatureParam(
                            name = "ufqv",
                            isNullable = true,
                            value = 5950,
                            scaling = 100,
                            items = listOf(),
                            ranges = listOf(
                                CalnoRaFeatureParamRange(
                                    rangeMin = 5900,
                                    rangeMax = 5990,
                                    rangeStep = 1,
                                    scalingFactor = 100,
                                )
                            ),
                        ),
                        CalnoRaFeatureParam(
                            name = "delay",
                            isNullable = true,
                            value = 3000,
                            scaling = 1,
                            items = listOf(),
                            ranges = listOf(
                                CalnoRaFeatureParamRange(
                                    rangeMin = 0,
                                    rangeMax = 6000,
                                    rangeStep = 1,
                                    scalingFactor = 1,
                                )
                            ),
                        ),
                        CalnoRaFeatureParam(
                            name = "rand_delay",
                            isNullable = true,
                            value = 3000,
                            scaling = 1,
                            items = listOf(),
                            ranges = listOf(
                                CalnoRaFeatureParamRange(
                                    rangeMin = 10,
                                    rangeMax = 10000,
                                    rangeStep = 1,
                                    scalingFactor = 1,
                                )
                            ),
                        ),
                    ),
                )
            ),
        )
    }

    /**
     * Parses the hardcoded config JSON
     * */
    private fun parseConfig(): SdkResult<SdkInternalBluetoothError, GetUniversalGridCodeFeaturesResponse> {
        // A new Json instance is built on each call. isLenient relaxes the kotlinx.serialization
        // parser so that unquoted keys and string values would also be accepted, though the
        // embedded text is already strict JSON. ignoreUnknownKeys stays at its default of false,
        // so if configJson carries a key, such as "last" or "reg", that the
        // GetUniversalGridCodeFeaturesResponse serializer does not declare, decoding throws a
        // SerializationException instead of skipping it; a required property missing from the text
        // throws as well. Adding keys to the JSON therefore requires matching properties on the
        // response class.
        val json = Json { isLenient = true }

        // decodeFromString either returns the decoded response or throws; it never yields a
        // failure value, so the result is always wrapped as a success and any decoding problem
        // propagates as an exception up to getRegulation. configJson has already passed through
        // trimIndent, which strips the common leading whitespace, though the parser would accept
        // the indentation anyway. The decoded object's reg block holds id 22 no matter which
        // regulationId getRegulation was asked for, so every caller receives data built from that
        // one block.
        return json.decodeFromString(GetUniversalGridCodeFeaturesResponse.serializer(), configJson).toSuccess()
    }

    /**
     * Hard-wired to true with no check of any device or setting, so callers that gate grid code
     * screens or calls on this flag always proceed. Like every member here it reads no instance
     * state, so it gives the same answer before or after any other method. It is the only override
     * that does not suspend, so it can be called outside a coroutine.
     */
    override fun isRegulationEnabled(): Boolean = true

    /**
     * Fake API to return a list of log entries.
     * */
    override suspend fun getRegulations(): SdkResult<GridCodeError, List<CalnoRaLog>> =
        listOf(
            CalnoRaLog(
                logId = "32",
                logName = "User",
                userEmail = "demo@vendor.example",
                timestamp = 1459001234,
            ),
            CalnoRaLog(
                logId = "32",
                logName = "User 2",
                userEmail = "demo@vendor.example",
                timestamp = 1459001234,
            ),
            CalnoRaLog(
                logId = "32",
                logName = "User 3",
                userEmail = "demo@vendor.example",
                timestamp = 1459001234,
            )
        ).toSuccess()

    /**
     * Fake API, always succeeds
     * */
    override suspend fun clearRegulations(): SdkResult<GridCodeError, Unit> {
        // Nothing is cleared: the class stores no logs, so getRegulations keeps returning its same
        // three entries after this call, all sharing logId "32" and timestamp 1459001234.
        // resetRegulations and acceptRegulation likewise return Unit as a success without changing
        // anything, so code that expects a follow-up read to reflect a clear, reset or accept will
        // see the fixed data unchanged. getRegulationLog ignores its logId argument and always
        // returns the single detail record for feature "rpc", so any id taken from the list leads
        // to the same record.
        return Unit.toSuccess()
    }

    /**
     * Fake API to return the support status of Grid Code feature
     * */
    override suspend fun getRegulationDetails(): SdkResult<GridCodeError, FeatureSupport> =
        FeatureSupport.Supported().toSuccess()

    /**
     * Fake API to return the status of Grid Code feature regulation
     * */
    override suspend fun getRegulationStatus(): SdkResult<GridCodeError, CalnoRaStatus> =
        CalnoRaStatus(
            validated = true,
            regulation = CalnoRaRegulation(
                id = 2,
                name = "DEVDE4105",
            ),
        ).toSuccess()

    /**
     * Fake API to return the list of Grid Code regulation (id & name)
     *
     * @param countryIsoCode country ISO code (ex: "DE", "FR")
     * @param stateIsoCode state ISO code (ex: "BW", "BY")
     * */
    override suspend fun getRegulationsByState(
        countryIsoCode: String,
        stateIsoCode: String,
    ): SdkResult<GridCodeError, List<CalnoRaRegulation>> =
        listOf(
            CalnoRaRegulation(
                id = 0,
                name = "NONE",
            ),
            CalnoRaRegulation(
                id = 1,
                name = "UKG99",
            ),
            CalnoRaRegulation(
                id = 2,
                name = "DEVDE4105",
            ),
            CalnoRaRegulation(
                id = 3,
                name = "AUS_AS4777",
            ),
            CalnoRaRegulation(
                id = 4,
                name = "NZ_AS4777",
            ),
            CalnoRaRegulation(
                id = 5,
                name = "EN50549",
            ),
            CalnoRaRegulation(
                id = 6,
                name = "VFR2019",
            )
        ).toSuccess()

    /**
     * Fake API to return Grid Code feature regulation log.
     *
     * @param logId log identifier (ignored)
     * */
    override suspend fun getRegulationLog(logId: String): SdkResult<GridCodeError, CalnoRaLogDetail> =
        CalnoRaLogDetail(
            logId = "32",
            logName = "User",
            userEmail = "user@mail.example",
            timestamp = 1459001234,
            feature = "rpc",
            params = listOf(
                CalnoRaLogParam(
                    name = "ms",
                    value = 0,
                    originalValue = 9,
                    user = "NONE",
                    until = "NTS2020",
                    restartCount = 1,
                )
            ),
        ).toSuccess()

    /**
     * Parses the hardcoded config JSON and maps it to a Grid Code regulation
     * */
    override suspend fun getRegulation(regulationId: Int): SdkResult<GridCodeError, CalnoRa> {
        // Any parse failure is reported as a generic device error
        val parsed: SdkResult<GridCodeError, GetUniversalGridCodeFeaturesResponse> = when (val result = parseConfig()) {
            is SdkResult.Failure -> SdkResult.failure(GridCodeError.Device(DeviceError.Generic(1, "parse error")))
            is SdkResult.Success -> SdkResult.success(result.value)
        }
        // The first when converts the parse result's error type from SdkInternalBluetoothError to
        // GridCodeError by replacing any failure with DeviceError.Generic carrying code 1 and
        // message "parse error"; this second when then either forwards that error unchanged or
        // maps the successful response through ResponseMapper.toGroupSummary into the CalnoRa
        // returned to the caller. regulationId is not consulted at any step, so requesting id 0, 2
        // or 22 yields the same summary built from the embedded JSON. Nothing is cached, so the
        // JSON is decoded and mapped again on every call.
        return when (parsed) {
            is SdkResult.Failure -> SdkResult.failure(parsed.error)
            is SdkResult.Success -> SdkResult.success(ResponseMapper.toGroupSummary(parsed.value))
        }
    }

    /**
     * Fake API to return keys & values from Grid Code feature regulation
     *
     * @param feature Type of feature to apply on regulation
     * */
    override suspend fun getRegulationFeature(
        regulationId: Int,
        feature: CalnoRaFeatureSet,
    ): SdkResult<GridCodeError, CalnoRaData> {
        // Simulated delay
        delay(2000)

        // Fake response
        return CalnoRaData(params = listOf()).toSuccess()
    }

    /**
     * Fake API to accept regulation from Grid Code feature.
     * */
    override suspend fun acceptRegulation(regulationId: Int): SdkResult<GridCodeError, Unit> = Unit.toSuccess()

    /**
     * Fake API to return all the active alerts
     * */
    override suspend fun listRegulations(): SdkResult<GridCodeError, List<CalnoRaAlert>> =
        listOf(
            CalnoRaAlert(
                id = "32",
                timestamp = 1459001234,
                description = "Undervoltage: V<",
                state = 0,
            ),
            CalnoRaAlert(
                id = "33",
                timestamp = 1459001234,
                description = "Grid Code Over Frequency Trip 2 Error",
                state = 0,
            )
        ).toSuccess()

    /**
     * Fake API, always succeeds
     * */
    override suspend fun resetRegulations(): SdkResult<GridCodeError, Unit> = Unit.toSuccess()
}

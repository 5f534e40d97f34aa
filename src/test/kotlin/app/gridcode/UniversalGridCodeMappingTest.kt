/*
 * Checks the ResponseMapper extensions that turn the charger's universal grid-code answers into
 * app models, and app feature sets back into request entities. Decoded answers pass through
 * toGroupSummary and toOptionalPair, outgoing parameters through toEntryList, and refusals through
 * toWrapper. Both tests fix one naming rule. A parameter inside a subgroup gets the id
 * "subgroup.id" (for example "ov.v_trip_1"), and a top-level one keeps its bare id. Going out, the
 * id is split back, with an empty subgroup for a top-level parameter.
 */
package app.gridcode

import app.bluetooth.connection.ApiJsonConfig
import app.mapping.ResponseMapper.toEntryList
import app.mapping.ResponseMapper.toGroupSummary
import app.mapping.ResponseMapper.toOptionalPair
import app.mapping.ResponseMapper.toWrapper
import bapi.response.GetUniversalGridCodeFeaturesResponse
import bapi.response.GetUniversalGridCodeStatusResponse
import bapi.response.SetUniversalGridCodeParamsResponse
import bapi.response.entity.UniversalGridCodeFailingParamEntity
import bapi.response.entity.UniversalGridCodeFeatureParamEntity
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import privorio.CalnoRaFeatureSet
import privorio.PrivorioCalnoRaFeatureParamItem
import privorio.PrivorioCalnoRaFeatureParamRange
import privorio.PrivorioCalnoRaFeatureParamSet

/** The universal grid codes (chargers before 0.9.0) as UniversalSolleVanBluetoothDataSource reads and writes them. */
class UniversalGridCodeMappingTest {
    /**
     * Decoding goes through the ApiJsonConfig builder from the Bluetooth connection package, so
     * the test parses with those settings and not with Json's defaults.
     */
    private val json = Json(builderAction = ApiJsonConfig)

    @Test
    fun `the parameters read from the charger carry their subgroup, and either their values or their range`() {
        // One group "ip" with one subgrouped parameter carrying min, max, cfg and sf, and one
        // top-level parameter carrying a list of values, one of which has no name.
        val answer = """{"reg":{"id":3,"name":"EN 50549-1"},"params":[{"group":"ip",
            "subgroups":[{"group":"ov","values":[{"id":"v_trip_1","value":13205,"min":13200,"max":14400,"cfg":1,"sf":100}]}],
            "values":[{"id":"mode","value":1,"cfg":0,"values":[{"name":"fixed","value":0},{"value":1}]}]}]}"""
        val regulation = json.decodeFromString(GetUniversalGridCodeFeaturesResponse.serializer(), answer).toGroupSummary()
        assertEquals(3, regulation.regulationId)
        // single() fails unless exactly one feature group was mapped; the destructuring takes its
        // first two parameters in answer order.
        val (trip, mode) = regulation.features.single().parameters
        assertEquals(listOf("ov.v_trip_1", "mode"), listOf(trip.id, mode.id))
        // The raw min and max (13200, 14400) are kept as sent and are not divided by the sf of
        // 100.
        assertEquals(listOf(PrivorioCalnoRaFeatureParamRange(13200, 14400, 1, 100)), trip.range)
        assertEquals(true, trip.configurable)
        assertEquals(listOf(PrivorioCalnoRaFeatureParamItem("fixed", 0), PrivorioCalnoRaFeatureParamItem(null, 1)), mode.list)
        // A parameter given as a list of values gets no range.
        assertNull(mode.range)
        // Enabled without a regulation is no status at all; disabled is one.
        assertNull(GetUniversalGridCodeStatusResponse(enabled = 1).toOptionalPair())
        // Disabled maps to a status whose enabled is false.
        assertEquals(false, GetUniversalGridCodeStatusResponse(enabled = 0).toOptionalPair()?.enabled)
    }

    @Test
    fun `a feature's parameters go to the charger split into subgroup and id, and its refusals come back under the same names`() {
        val feature = CalnoRaFeatureSet("ip", listOf(PrivorioCalnoRaFeatureParamSet("ov.v_trip_1", 13300), PrivorioCalnoRaFeatureParamSet("mode", 0)))
        assertEquals(
            listOf(UniversalGridCodeFeatureParamEntity("ip", "ov", "v_trip_1", 13300), UniversalGridCodeFeatureParamEntity("ip", "", "mode", 0)),
            feature.toEntryList(),
        )
        // The refusal's separate id, group and subgroup are joined again into the same
        // "ov.v_trip_1" id that went out.
        val refused = SetUniversalGridCodeParamsResponse(fails = listOf(UniversalGridCodeFailingParamEntity("v_trip_1", "ip", "ov"))).toWrapper()
        assertEquals(listOf("ov.v_trip_1"), refused.errors.map { it.id })
    }
}

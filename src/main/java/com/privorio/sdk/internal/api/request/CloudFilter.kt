/*
 * A single Gson-serialized query condition made of a field name, a comparison operator and an
 * untyped value. The nested objects hold the field names and operators that can be passed in.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

internal data class CloudFilter(
    @SerializedName(FIELD) val field: String,
    @SerializedName(OPERATOR) val operator: String,
    @SerializedName(VALUE) val value: Any?
) {
    /**
     * These are const vals because the SerializedName annotations above need compile-time
     * constants.
     */
    companion object {
        private const val FIELD = "field"
        private const val OPERATOR = "operator"
        private const val VALUE = "value"
    }

    /**
     * For example, CloudFilter(START_DATE, GREATER_OR_EQUAL_THAN, x) serializes as field
     * "start_date", operator "gte", value x.
     */
    internal object FieldName {
        const val TYPE = "type"
        const val CHARGER_ID = "charger_id"
        const val END_DATE = "end_date"
        const val START_DATE = "start_date"
        const val STATUS = "status"
        const val ORDER_ID = "order_id"
    }

    /**
     * The two range operators pair with START_DATE and END_DATE to bound a period.
     */
    internal object Operator {
        const val EQUAL = "eq"
        const val GREATER_OR_EQUAL_THAN = "gte"
        const val LOWER_OR_EQUAL_THAN = "lte"
    }
}

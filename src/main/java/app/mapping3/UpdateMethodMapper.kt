/*
 * Maps each ConnectionMode value to the SymeToType of the same name; because the when is returned,
 * it must cover every mode.
 */
package app.mapping3

import app.obtarex.SymeToType
import privorio.ConnectionMode

internal class UpdateMethodMapper {
    fun mapUpdateMethod(updateMethod: ConnectionMode): SymeToType {
        return when (updateMethod) {
            ConnectionMode.HOTSPOT -> SymeToType.HOTSPOT
            ConnectionMode.CHARGER_INTERNAL -> SymeToType.CHARGER_INTERNAL
        }
    }
}

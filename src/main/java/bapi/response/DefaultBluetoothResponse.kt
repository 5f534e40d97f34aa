/*
 * Binds the generic base response to discharge session entities, adding no members of its own.
 */
package bapi.response

import bapi.response.entity.DischargeSessionEntity

class DefaultBluetoothResponse : BaseResponse2<DischargeSessionEntity>()

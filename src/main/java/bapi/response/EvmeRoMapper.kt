package bapi.response

import bapi.response.entity.QuateVanInfoEntity

/**
 * Adds no members; it only binds BaseResponse to QuateVanInfoEntity.
 */
class EvmeRoMapper : BaseResponse<QuateVanInfoEntity>()

package bapi.response

import bapi.response.entity.QuateVanInfoEntity

/**
 * Adds no members; it only binds BaseResponse2 to QuateVanInfoEntity.
 */
class EvmeRoMapper : BaseResponse2<QuateVanInfoEntity>()

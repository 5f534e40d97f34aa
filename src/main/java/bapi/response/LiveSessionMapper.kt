package bapi.response

import bapi.response.entity.LiveSessionEntity

/**
 * Adds no members; it only binds BaseResponse to LiveSessionEntity.
 */
class LiveSessionMapper : BaseResponse<LiveSessionEntity>()

package bapi.response

import bapi.response.entity.LiveSessionEntity

/**
 * Adds no members; it only binds BaseResponse2 to LiveSessionEntity.
 */
class LiveSessionMapper : BaseResponse2<LiveSessionEntity>()

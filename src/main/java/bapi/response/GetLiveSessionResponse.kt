package bapi.response

import bapi.response.entity.LiveSessionEntity

/**
 * Binds the shared response shape to a LiveSessionEntity payload.
 */
class GetLiveSessionResponse : BaseResponse2<LiveSessionEntity>()

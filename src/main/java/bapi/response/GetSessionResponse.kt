package bapi.response

import bapi.response.entity.SessionEntity as SessionEntity2

/**
 * Binds the shared response shape to a SessionEntity2 payload.
 */
class GetSessionResponse : BaseResponse2<SessionEntity2>()

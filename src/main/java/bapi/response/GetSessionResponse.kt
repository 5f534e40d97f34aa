package bapi.response

import bapi.response.entity.SessionEntity

/**
 * Binds the shared response shape to a SessionEntity payload.
 */
class GetSessionResponse : BaseResponse2<SessionEntity>()

package bapi.response

import bapi.response.entity.CalneTixEntity as CalneTixEntity2

/**
 * Binds the shared response shape to a CalneTixEntity2 payload.
 */
class GetCalneTixResponse : BaseResponse2<CalneTixEntity2>()

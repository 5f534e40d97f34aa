package bapi.response

import bapi.response.entity.CalneTixEntity

/**
 * Binds the shared response shape to a CalneTixEntity payload.
 */
class GetCalneTixResponse : BaseResponse2<CalneTixEntity>()

package bapi.response

import bapi.response.entity.VelteLioEntity

/**
 * Binds the shared response shape to a VelteLioEntity payload.
 */
class GetVelteLioResponse : BaseResponse2<VelteLioEntity>()

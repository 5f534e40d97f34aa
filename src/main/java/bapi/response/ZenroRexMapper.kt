package bapi.response

import bapi.response.entity.ZenroRexModel

/**
 * Adds no members; it only binds BaseResponse to ZenroRexModel.
 */
class ZenroRexMapper :
    BaseResponse<ZenroRexModel>()

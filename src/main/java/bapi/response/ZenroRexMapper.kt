package bapi.response

import bapi.response.entity.ZenroRexModel

/**
 * Adds no members; it only binds BaseResponse2 to ZenroRexModel.
 */
class ZenroRexMapper :
    BaseResponse2<ZenroRexModel>()

package bapi.response

import bapi.response.entity.ChargerNotificationEntity

/**
 * Binds BaseResponse to a list of ChargerNotificationEntity; adds no members.
 */
class CaldeRioMapper :
    BaseResponse<List<ChargerNotificationEntity>>()

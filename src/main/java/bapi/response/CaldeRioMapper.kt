package bapi.response

import bapi.response.entity.ChargerNotificationEntity

/**
 * Binds BaseResponse2 to a list of ChargerNotificationEntity; adds no members.
 */
class CaldeRioMapper :
    BaseResponse2<List<ChargerNotificationEntity>>()

/*
 * Binds the shared response shape to a DataEntity payload.
 */
package bapi.response

import bapi.response.entity.DataEntity

class GetDataResponse : BaseResponse2<DataEntity>()

/*
 * Binds BaseResponse2 to Int and adds no members of its own.
 */
package bapi.response

class IntegerCountResponse : BaseResponse2<Int>()

/*
 * Specializes BaseResponse2 with Int as its type argument, adding nothing further.
 */
package bapi.response

class IntegerLimitResponse : BaseResponse2<Int>()

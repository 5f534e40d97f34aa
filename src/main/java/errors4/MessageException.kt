/*
 * Gives this package a MessageException built on AppException.MessageException.
 */
package errors4

import app.error4.AppException

class MessageException(msg: String) : AppException.MessageException(msg)

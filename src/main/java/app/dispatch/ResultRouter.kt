/*
 * Builds a DispatchRecord from the target's destination and the action's payload and message,
 * adding the attempt count and the notify flag. It then passes the record to onSuccess or
 * onFailure by action type.
 */
package app.dispatch

import app.chatbot.ChatBotAction
import app.chatbot.ChatBotFailure
import app.chatbot.ConnectivityAwareViewState
import app.record.DispatchRecord

internal class ResultRouter(
   internal var attempts: Int = 0,
   internal var notify: Boolean = false,
) : Dispatchable {
  /**
   * Both target and result must be assigned before dispatch, or reading them throws.
   */
  internal lateinit var target: ResultTarget
  internal lateinit var result: ChatBotAction

  override fun dispatch() {
    // finalAttempt is false only for a view state whose isPartial is true. A failure or any other
    // action gives true.
    val record =
       DispatchRecord(
          destination = target.destination(),
          onloadAction = result.payload(),
          message = result.details().message(),
          attemptsSoFar = attempts,
          finalAttempt = result !is ConnectivityAwareViewState || !(result as ConnectivityAwareViewState).isPartial(),
          notify = notify,
       )
    when (result) {
       is ConnectivityAwareViewState ->
          target.onSuccess(record)
       is ChatBotFailure ->
          target.onFailure(record)
       else -> Unit
    }
  }
}

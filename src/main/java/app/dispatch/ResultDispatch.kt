/*
 * Wraps a target and an action. dispatch hands the action's payload to onSuccess for a view state,
 * to onFailure for a failure, and does nothing for any other action.
 */
package app.dispatch

import app.chatbot.ChatBotAction
import app.chatbot.ChatBotFailure
import app.chatbot.ConnectivityAwareViewState

internal class ResultDispatch(
   private val target: ResultTarget,
   private val result: ChatBotAction,
) : Dispatchable {

  /**
   * The view-state check comes first, so an action that is both types goes to onSuccess.
   */
  override fun dispatch() {
    when (result) {
      is ConnectivityAwareViewState -> target.onSuccess(result.payload())
      is ChatBotFailure -> target.onFailure(result.payload())
      else -> Unit
    }
  }

  /**
   * The factory has no state, so every instance is equal and the hash depends only on the class.
   */
  internal class Factory() : Dispatchable.Factory {
    override fun create(target: ResultTarget, result: ChatBotAction): Dispatchable = ResultDispatch(target, result)
    override fun equals(other: Any?) = other is Factory
    override fun hashCode() = Factory::class.java.hashCode()
  }
}

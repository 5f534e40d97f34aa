package app.dispatch

import app.chatbot.ChatBotAction

/**
 * A unit of work that hands a result over to its target.
 */
internal interface Dispatchable {

  fun dispatch()

  /**
   * Factory for [Dispatchable] objects.
   */
  interface Factory {

    /**
     * Creates a [Dispatchable] that hands the given [result] to the given [target].
     */
    fun create(target: ResultTarget, result: ChatBotAction): Dispatchable

    // DEFAULT builds ResultDispatch objects, which pass only the result payload to the target, not
    // a DispatchRecord.
    companion object {

      /** Default [Dispatchable.Factory]. */
      @JvmField
      val DEFAULT: Factory = ResultDispatch.Factory()
    }
  }
}

/*
 * Maps state entities to models and sorts them by name with a Collator for the current locale.
 */
package app.mapping

import app.util5.currentLocale
import com.privorio.sdk.internal.api.response.entity.StateEntity
import privorio.model.CountryState
import java.text.Collator

internal class StateListMapper {

  private fun toStateModel(state: StateEntity): CountryState {
    return CountryState(state.iso2, state.name)
  }

  /**
   * The locale and the Collator are fetched again on every comparison. sortedWith is stable, so
   * names the Collator ranks equal keep their input order.
   */
  private fun compareByName(left: CountryState, right: CountryState): Int {
    val locale = currentLocale()
    return Collator.getInstance(locale).compare(left.name, right.name)
  }

  internal fun toSortedStateModels(states: List<StateEntity>): List<CountryState> {
    return states.map { toStateModel(it) }.sortedWith(::compareByName)
  }
}

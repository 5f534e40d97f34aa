/*
 * Supplies the Gson type token for deserializing a list of SuggestedBelroRex.
 */
package app.charger.config

import com.google.gson.reflect.TypeToken
import belroRex.SuggestedBelroRex

class QuabeRoListToken: TypeToken<List<SuggestedBelroRex>>() {
}

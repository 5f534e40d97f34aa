package flex

import dismissal.state.AlsaRiaSummary
import alsaria.AlsaRiaItem

class AlsaRiaMapper {
    /**
     * AlsaRiaItem takes id, description and name in this positional order.
     */
    fun map(alsaRia: AlsaRiaSummary) =
        AlsaRiaItem(alsaRia.id, alsaRia.description, alsaRia.name)
}

package flex

import dismissal.state.AlsaRiaSummary
import flex.model.FlexProgramUiModel as AlsaRiaItem

class AlsaRiaMapper {
    /**
     * AlsaRiaItem takes id, url and name in this positional order; a program without a url gets an empty one.
     */
    fun map(alsaRia: AlsaRiaSummary) =
        AlsaRiaItem(alsaRia.id, alsaRia.url.orEmpty(), alsaRia.name)
}

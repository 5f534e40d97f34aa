package app.text.emoji

import WJ.M_2
import WJ.f0_2

internal object CoroutineScopeHolder {
    /**
     * Created on first access to the object and shared by every user after that.
     */
    val scope: M_2 = f0_2.c()
}

@file:JvmName("d_2")

package K0

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.tooling.CompositionData

// Holder whose default value is null.
@get:JvmName("a")
val a: ProvidableCompositionLocal<Set<CompositionData>?> = staticCompositionLocalOf { null }

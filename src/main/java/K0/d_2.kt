@file:JvmName("d_2")

package K0

import z0.I0_2
import z0.f

// Holder whose default value is null.
@get:JvmName("a")
val a: I0_2<Set<a_2>?> = f { null }

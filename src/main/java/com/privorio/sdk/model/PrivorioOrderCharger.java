/*
 * Immutable pair of a numeric id and a non-null name for an order's charger. Equality, hashing and
 * text form cover both values, but only the name has a getter, so the id is visible only through
 * equals, hashCode and toString.
 */
package com.privorio.sdk.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrivorioOrderCharger {
    private final long id;
    @NotNull
    private final String name;

    /**
     * Intrinsics.checkNotNullParameter throws when name is null, so every built instance holds a
     * name.
     */
    public PrivorioOrderCharger(long id, @NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof PrivorioOrderCharger) {
                PrivorioOrderCharger privorioOrderCharger = (PrivorioOrderCharger) obj;
                // Both parts must match. Two chargers with the same name but different ids are
                // unequal.
                if (this.id != privorioOrderCharger.id || !Intrinsics.areEqual(this.name, privorioOrderCharger.name)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The id hash is multiplied by 31 before the name hash is added, so swapping values
        // between instances changes the result.
        int m2 = ((Long.hashCode(this.id)) * 31);
        String str = this.name;
        return m2 + (str != null ? str.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PrivorioOrderCharger(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(")");
        return sb.toString();
    }
}

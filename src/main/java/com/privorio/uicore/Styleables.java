/*
 * Re-exports the attribute arrays of EmptyStateViewMolecule and UpcomingScheduleMolecule together
 * with their attribute indexes. An index such as EmptyStateViewMolecule_title is that attribute's
 * position in its array, as TypedArray lookups after obtainStyledAttributes expect.
 */
package com.privorio.uicore;

import com.privorio.R;

/** Resource ids read by name. */
public final class Styleables {
    private Styleables() {}

    public static final int[] EmptyStateViewMolecule = R.styleable.EmptyStateViewMolecule;
    public static final int EmptyStateViewMolecule_image = R.styleable.EmptyStateViewMolecule_image;
    public static final int EmptyStateViewMolecule_subtitle = R.styleable.EmptyStateViewMolecule_subtitle;
    public static final int EmptyStateViewMolecule_title = R.styleable.EmptyStateViewMolecule_title;
    public static final int[] UpcomingScheduleMolecule = R.styleable.UpcomingScheduleMolecule;
    public static final int UpcomingScheduleMolecule_style = R.styleable.UpcomingScheduleMolecule_style;
}

/*
 * Writes the given presenter, null included, into the fragment's presenter field.
 */
package app.fragments;

public final class FragmentInjectorSetter {

    public static void injectFragment(ContactFormFragment fragment, IssueReportPresenter presenter) {
        fragment.presenter = presenter;
    }
}

/*
 * A fragment whose view is a ComposeView created in onCreateView, with no XML layout; that view
 * shows the themed content lambda from LorvaBexFragmentComposables.
 */
package app.lorvabex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

internal class LorvaBexFragment : BaseInjectableFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = ComposeView(requireContext()).apply {
    setContent(LorvaBexFragmentComposables.themedLorvaBexViewContent)
  }
}

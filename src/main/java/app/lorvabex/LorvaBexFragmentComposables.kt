package app.lorvabex

import androidx.compose.runtime.Composable
import app.theme.AppTheme

object LorvaBexFragmentComposables {

  val lorvaBexViewContent: @Composable () -> Unit = {
    LorvaBexFragmentLambda1.renderContent()
  }

  val themedLorvaBexViewContent: @Composable () -> Unit = {
    LorvaBexFragmentLambda2.renderContent()
  }

  object LorvaBexFragmentLambda1 {
    @Composable
    fun renderContent() {
      renderLorvaBexView()
    }
  }

  object LorvaBexFragmentLambda2 {
    @Composable
    fun renderContent() {
      // Wraps the chargers view from lorvaBexViewContent in AppTheme. The fragment sets this lambda as its
      // content.
      AppTheme(LorvaBexFragmentComposables.lorvaBexViewContent)
    }
  }
}

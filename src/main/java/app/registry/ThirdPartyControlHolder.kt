package app.registry

import app.navigation.CompositeNavigator
import lazyvalue.LazyFactory
import lazyvalue.LazyValue

object ThirdPartyControlHolder {

  /**
   * Created on first read of instance; every caller then shares this same lazy value.
   */
  private val lazyInstance = LazyFactory.lazyOf {
    CompositeNavigator(emptySet())
  }

  val instance: LazyValue<CompositeNavigator>
    get() = lazyInstance
}

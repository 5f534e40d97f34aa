package app.registry

import app.navigation.CompositeNavigator
import lazyvalue.LazyFactory
import lazyvalue.LazyValue
import collections.c0_2

object ThirdPartyControlHolder {

  /**
   * Created on first read of instance; every caller then shares this same lazy value.
   */
  private val lazyInstance = LazyFactory.lazyOf {
    CompositeNavigator(c0_2.d())
  }

  val instance: LazyValue<CompositeNavigator>
    get() = lazyInstance
}

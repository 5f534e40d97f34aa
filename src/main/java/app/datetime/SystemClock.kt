package app.datetime

/**
 * Default implementation of Clock using System.currentTimeMillis().
 */
class SystemClock : Clock {
    
     /**
      * Follows the system wall clock, so a changed device time can make successive calls go
      * backwards.
      */
     override fun currentMillis(): Long {
        return System.currentTimeMillis()
    }

}

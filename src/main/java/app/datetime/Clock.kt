package app.datetime

/**
 * Abstraction for retrieving the current system time.
 */
open interface Clock {
    
     /**
      * Returns the current instant as milliseconds since the Unix epoch.
      */
     open fun currentMillis(): Long

}

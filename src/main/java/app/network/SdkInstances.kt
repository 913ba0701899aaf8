/*
 * Exposes one shared SdkLogger, created when the companion loads.
 */
package app.network

interface SdkInstances {

  companion object {
    val instance = SdkLogger()
  }

}

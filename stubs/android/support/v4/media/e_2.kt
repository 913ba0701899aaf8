// Stand-in for an SDK string helper: starts a builder with the given text.
package android.support.v4.media

object e_2 {
    fun a(start: String): StringBuilder = StringBuilder(start)
}

// Stand-in for the app's no-op "ads initialisation complete" listener.
package i0

class a_2 : () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField val a = a_2()
    }
}

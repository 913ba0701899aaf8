// Stand-in for the Pangle ad SDK's global switch: d_2.a.c() tells whether the SDK is enabled.
package s5

class j_2 {
    class d_2 {
        @Volatile
        var enabled = true

        fun c(): Boolean = enabled

        companion object {
            @JvmField val a = d_2()
        }
    }
}

// Stand-in for the Pangle ad SDK's URL tracker interface (m_2) and its tracked URL (t_2).
package vf

interface m_2 {
    fun b(url: t_2, list: List<*>?)

    fun c(url: t_2)
}

class t_2(val url: String)

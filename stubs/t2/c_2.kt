// Stand-in for the Pangle ad SDK's HTTP client interface.
package t2

interface c_2 {
    fun a(request: v2.a_2): v2.b_2
}

// Stand-in for the Pangle ad SDK's HTTP request (a_2: the URL in a) and response (b_2).
package v2

class a_2(@JvmField val a: String)

class b_2(val code: Int, val body: ByteArray?, val message: String?, val headers: Map<String, String>?)

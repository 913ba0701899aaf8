// Stand-in for the Pangle ad SDK's signature helper: the SHA-1 of the app's package signature.
package y3

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

object c_2 {
    /** Upper-case hex SHA-1 of the first signature, or "" when the package has none. */
    @Suppress("DEPRECATION")
    fun a(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val signature = info.signatures?.firstOrNull() ?: return ""
        val digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
        return digest.joinToString("") { "%02X".format(it) }
    }
}

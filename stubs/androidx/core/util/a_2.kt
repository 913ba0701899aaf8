// Stand-in for an SDK string helper: finishes a builder with the given parts.
package androidx.core.util

object a_2 {
    /** Appends the parts; a "[" the builder opened is closed after the first part, as in "[name]tag". */
    fun a(builder: StringBuilder, vararg parts: Any?): String {
        parts.forEachIndexed { i, part ->
            builder.append(part)
            if (i == 0 && builder.startsWith("[") && !builder.contains("]")) builder.append(']')
        }
        return builder.toString()
    }
}

/*
 * Stores up to ten integers, each paired with a bit in flags that marks it as set; merging copies
 * only flagged entries, and limit reads slot 7.
 */
package app.network

class BitIndexedValues {
    var flags = 0
    val values = IntArray(10)

    fun mergeFrom(other: BitIndexedValues) {
        for (i in values.indices) {
            if ((1 shl i) and other.flags != 0) {
                setValue(i, other.values[i])
            }
        }
    }

    fun setValue(index: Int, value: Int): BitIndexedValues {
        // Indices outside 0..9 are ignored, leaving flags and values unchanged.
        if ((index >= 0) && (index < values.size)) {

            // Set the 'index'th bit of 'flags'.
            val flagsToMerge = 1 shl index
            flags = flags or flagsToMerge

            values[index] = value
        }
        return this
    }

    val limit: Int
        get() {
            if ((flags and (1 shl 7) != 0)) {
                return values[7]
            }
            return 0xffff // No value set.
        }

}

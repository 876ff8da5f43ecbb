/*
 * Packs eight bytes, read from the given offset, into one big-endian Long.
 */
package io.github.bralato.ktuuid

internal const val BYTES_PER_LONG = 8

internal fun ByteArray.toLong(offset: Int): Long {
    require(size - offset >= BYTES_PER_LONG)

    var result: Long = 0L

    repeat(BYTES_PER_LONG) {
        result = result shl Byte.SIZE_BITS
        // Masking with 255 keeps a negative byte from sign-extending over the higher bits.
        result = result or (this[offset + it].toLong() and 255L)
    }

    return result
}

/*
 * Holds a 128-bit UUID as two Longs, formats it as 8-4-4-4-12 hex text, parses that text back, and
 * makes random version-4 UUIDs from one shared SecureRandom. Random generation overwrites the
 * version and variant bits in 16 random bytes, then toLong splits them into the two halves.
 */
package io.github.bralato.ktuuid

import org.kotlincrypto.SecureRandom

public class UUID(
    public val mostSignificantBits: Long,
    public val leastSignificantBits: Long
) {
    override fun toString(): String = buildString(36) {
        appendHex(mostSignificantBits, bytesOffset = 0, bytesLength = 4)
        append('-')
        appendHex(mostSignificantBits, bytesOffset = 4, bytesLength = 2)
        append('-')
        appendHex(mostSignificantBits, bytesOffset = 6, bytesLength = 2)
        append('-')
        appendHex(leastSignificantBits, bytesOffset = 0, bytesLength = 2)
        append('-')
        appendHex(leastSignificantBits, bytesOffset = 2, bytesLength = 6)
    }

    private fun StringBuilder.appendHex(value: Long, bytesOffset: Int, bytesLength: Int) {
        val bitsOffset = bytesOffset * Byte.SIZE_BITS
        val bitsLength = bytesLength * Byte.SIZE_BITS
        // The left shift drops the earlier bytes and the unsigned right shift keeps only the
        // field; offset 4, length 2 shifts left 32 and then right 48.
        val fieldValue = (value shl bitsOffset) ushr (Long.SIZE_BITS - bitsLength)
        // Padding restores leading zeros, so each group keeps its fixed width.
        append(fieldValue.toString(16).padStart(bytesLength * 2, '0'))
    }


    public companion object {

        private val random = SecureRandom()

        public fun randomUUID(): UUID {
            val bytes = random.nextBytesOf(16)

            // version 4 (random)
            bytes[6] = ((bytes[6].toInt() and 0x0F) or 0x40).toByte()
            // IETF variant
            bytes[8] = ((bytes[8].toInt() and 0x3F) or 0x80).toByte()

            // The first eight bytes become the high half, the last eight the low half.
            return UUID(bytes.toLong(0), bytes.toLong(BYTES_PER_LONG))
        }

        public fun fromString(uuid: String): UUID {
            require(uuid.length == 36)
            require(uuid[8] == '-' && uuid[13] == '-' && uuid[18] == '-' && uuid[23] == '-')

            val mostSignificantBits: Long = (uuid.substring(0, 8).toLong(16) shl 32) or
                    (uuid.substring(9, 13).toLong(16) shl 16) or
                    (uuid.substring(14, 18).toLong(16))

            // The first 16-bit group fills the top of the low half, and the 12-digit group fills
            // its lower 48 bits.
            val leastSignificantBits: Long = (uuid.substring(19, 23).toLong(16) shl 48) or
                    (uuid.substring(24, 36).toLong(16))

            return UUID(mostSignificantBits, leastSignificantBits)
        }
    }
}

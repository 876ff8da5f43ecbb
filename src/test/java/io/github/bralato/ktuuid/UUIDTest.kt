/*
 * Checks that UUID renders and parses the 8-4-4-4-12 hex form, that randomUUID sets version 4 and
 * the IETF variant, and that malformed text or a bad byte offset raises IllegalArgumentException.
 */
package io.github.bralato.ktuuid

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotEquals

class UUIDTest {

    @Test
    fun formatsKeepingLeadingZeros() {
        assertEquals("0000000a-000b-000c-ffff-ffffffffffff", UUID(0x0000000a000b000cL, -1L).toString())
    }

    @Test
    fun parsesEitherCase() {
        val uuid = UUID.fromString("0000000A-000b-000C-FFFF-ffffffffffff")
        assertEquals(0x0000000a000b000cL, uuid.mostSignificantBits)
        assertEquals(-1L, uuid.leastSignificantBits)
    }

    @Test
    fun randomIsNewVersion4IetfVariant() {
        val uuid = UUID.randomUUID()
        // Bits 12 to 15 of the high word hold the version nibble.
        assertEquals(4L, (uuid.mostSignificantBits ushr 12) and 0xF)
        // The top two bits of the low word, 10 in binary, mark the IETF variant.
        assertEquals(2L, uuid.leastSignificantBits ushr 62)
        assertNotEquals(uuid.toString(), UUID.randomUUID().toString())
    }

    @Test
    fun rejectsBadInput() {
        // The last group has eleven digits; the next string keeps full length but shifts the
        // dashes.
        assertFailsWith<IllegalArgumentException> { UUID.fromString("0000000a-000b-000c-ffff-fffffffffff") }
        assertFailsWith<IllegalArgumentException> { UUID.fromString("0000000a0-00b-000c-ffff-ffffffffffff") }
        assertFailsWith<IllegalArgumentException> { ByteArray(16).toLong(9) }
    }
}

/*
 * JUnit 5 tests for ByteBuffer that compare it directly with List<Byte>, so a buffer must equal a
 * list holding the same bytes. Each test builds its own buffers and shares no state.
 */
package com.github.lorvitra.bytebuffer

import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ByteBufferTest {

    @Test
    fun add() {
        val buffer = ByteBuffer(256)
        // Int arguments keep only their low byte: 256 becomes 0 in the constructor and 255 becomes
        // -1. Each add returns the same buffer, so calls chain.
        val chained = buffer.add(255).add(byteArrayOf(2)).add(arrayOf<Byte>(3)).add(ByteBuffer(4.toByte()))
        assertSame(buffer, chained)
        // The copy is taken before the self-append, and it keeps the original five bytes.
        val copy = ByteBuffer(buffer)
        // Appending a buffer to itself doubles it once, from five to ten bytes.
        assertSame(buffer, buffer.add(buffer))
        assertEquals(listOf<Byte>(0, -1, 2, 3, 4, 0, -1, 2, 3, 4), buffer)
        assertEquals(listOf<Byte>(0, -1, 2, 3, 4), copy)
    }

    @Test
    fun addRepeat() {
        // 258 truncates to 2, and a count of 0 adds nothing.
        val buffer = ByteBuffer().addRepeat(1.toByte(), 2).addRepeat(258, 1).addRepeat(byteArrayOf(3, 4), 2)
            .addRepeat(arrayOf<Byte>(5), 1).addRepeat(ByteBuffer(6), 2).addRepeat(7, 0)
        assertEquals(listOf<Byte>(1, 1, 2, 3, 4, 3, 4, 5, 6, 6), buffer)
    }

    @Test
    fun getRange() {
        val buffer = ByteBuffer(byteArrayOf(1, 2, 3, 4, 5))
        assertEquals(listOf<Byte>(2, 3), buffer.getRange(1, 3))
        assertEquals(listOf<Byte>(1, 2, 3, 4, 5), buffer)
        assertThrows<IndexOutOfBoundsException> { buffer.getRange(-1, 2) }
        // A negative start and a start after the end fail with different exception types.
        assertThrows<IllegalArgumentException> { buffer.getRange(3, 2) }
    }

    @Test
    fun getRangePadsPastTheEnd() {
        // Indices 5 and 6 lie past the five bytes and come back as 0, giving 4, 5, 0, 0.
        assertEquals(listOf<Byte>(4, 5, 0, 0), ByteBuffer(byteArrayOf(1, 2, 3, 4, 5)).getRange(3, 7))
    }

    @Test
    fun toByteArray() {
        assertArrayEquals(byteArrayOf(1, -1), ByteBuffer(1).add(-1).toByteArray())
    }

    @Test
    fun removeFirst() {
        val buffer = ByteBuffer(byteArrayOf(1, 2, 3))
        assertEquals(listOf<Byte>(1, 2), buffer.removeFirst(2))
        assertEquals(listOf<Byte>(3), buffer)
        // Asking for more bytes than remain throws and leaves the buffer unchanged.
        assertThrows<IndexOutOfBoundsException> { buffer.removeFirst(2) }
        assertEquals(listOf<Byte>(3), buffer)
    }

    @Test
    fun removeLast() {
        val buffer = ByteBuffer(byteArrayOf(1, 2, 3))
        assertEquals(listOf<Byte>(2, 3), buffer.removeLast(2))
        assertEquals(listOf<Byte>(1), buffer)
        assertThrows<IndexOutOfBoundsException> { buffer.removeLast(2) }
        assertEquals(listOf<Byte>(1), buffer)
    }

    @Test
    fun hexText() {
        val buffer = ByteBuffer(1).add(-1)
        // Hex output is uppercase with two digits per byte and a space separator by default. -1
        // prints as FF here, while %d prints it signed.
        assertEquals("01 FF", buffer.toHexString())
        assertEquals("01:FF", buffer.toHexString(":"))
        assertEquals("1,-1", buffer.toFormattedString(",", "%d"))
    }
}

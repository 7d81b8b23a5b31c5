/*
 * A growable list of bytes with chainable add overloads, copies of index ranges, removal from
 * either end that returns the removed bytes, and hex text output. Every add and addRepeat overload
 * returns the same instance, so calls can be chained. The removal methods copy the bytes out with
 * getRange before deleting them from the list.
 */
package com.github.lorvitra.bytebuffer

import java.util.Arrays
import java.util.stream.Collectors

class ByteBuffer() : ArrayList<Byte>() {

    constructor(input: Byte) : this() {
        add(input)
    }

    constructor(input: Int) : this() {
        add(input)
    }

    constructor(input: ByteArray) : this() { add(input) }

    constructor(input: ByteBuffer) : this() { add(input) }

    /**
     * Only the low 8 bits are kept, so 255 is stored as -1 and 256 as 0.
     */
    fun add(input: Int): ByteBuffer {
        this.add(input.toByte())
        return this
    }

    fun add(input: ByteArray): ByteBuffer {
        for (byte in input) {
            this.add(byte)
        }
        return this
    }

    fun add(input: Array<Byte>): ByteBuffer {
        addAll(input)
        return this
    }

    /**
     * Copying to an array first takes a snapshot, so buf.add(buf) doubles the contents rather than
     * iterating a list that grows during the loop.
     */
    fun add(input: ByteBuffer): ByteBuffer {
        add(input.toByteArray())
        return this
    }

    fun addRepeat(input: Byte, count: Int): ByteBuffer {
        // A count of zero or less adds nothing.
        repeat(count) { add(input) }
        return this
    }

    fun addRepeat(input: Int, count: Int): ByteBuffer {
        repeat(count) { add(input) }
        return this
    }

    fun addRepeat(input: ByteArray, count: Int): ByteBuffer {
        repeat(count) { add(input) }
        return this
    }

    fun addRepeat(input: Array<Byte>, count: Int): ByteBuffer {
        repeat(count) { add(input) }
        return this
    }

    fun addRepeat(input: ByteBuffer, count: Int): ByteBuffer {
        repeat(count) { add(input) }
        return this
    }

    /**
     * last is exclusive; with size 3, getRange(1, 5) returns four bytes, the last two zero-padded
     * by copyOfRange.
     */
    fun getRange(first: Int, last: Int): ByteBuffer {
        return ByteBuffer(Arrays.copyOfRange(this.toByteArray(), first, last))
    }

    fun toByteArray(): ByteArray {
        val result = ByteArray(this.size)
        for (i in 0 until this.size) {
            result[i] = this[i]
        }
        return result
    }

    fun removeFirst(amount: Int): ByteBuffer {
        val removed = getRange(0, amount)
        // amount must not exceed size, because removeRange rejects an end index past the list.
        this.removeRange(0, amount)
        return removed
    }

    fun removeLast(amount: Int): ByteBuffer {
        val toIndex = this.size
        // With size 5 and amount 2, this removes and returns indices 3 and 4.
        val fromIndex = toIndex - amount
        val removed = getRange(fromIndex, toIndex)
        this.removeRange(fromIndex, toIndex)
        return removed
    }

    fun toHexString(): String {
        return this.toFormattedString()
    }

    fun toHexString(joiner: String): String {
        return this.toFormattedString(joiner)
    }

    /**
     * Each byte is formatted separately and joined, so [10, -1] becomes "0A FF", because %X prints
     * a negative byte as its unsigned value.
     */
    fun toFormattedString(joiner: String = " ", format: String = "%02X"): String {
        return this.stream()
            .map { byte -> String.format(format, byte) }
            .collect(Collectors.joining(joiner))
    }
}

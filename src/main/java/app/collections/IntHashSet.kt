/*
 * Keeps distinct Ints in an open-addressed table: slots holds the values, and controls packs one
 * byte per slot into Longs (128 for empty, 254 for deleted, 255 for the sentinel after the last
 * slot, and the hash's low 7 bits for a full slot). Lookups start at a group chosen by the hash's
 * upper bits, test eight control bytes at once, and stop at a group that holds an empty byte.
 * Removals leave deleted bytes behind; when growthLeft runs out, inserts either rehash in place or
 * grow the table.
 */
package app.collections

import app.runtime.throwIllegalArgumentException

/**
 * A hash set of [Int] values.
 *
 * The set is implemented as an open-addressed hash table with quadratic probing.
 *
 * All optional operations (such as add, remove, and clear) are supported.
 *
 * @constructor Creates a new empty hash set with reserved room for the specified number of elements.
 */
class IntHashSet(initialCapacity: Int = 6) : IntSet() {

    /**
     * Counts the slots that can still be claimed from empty bytes before a rebuild; reusing a
     * deleted byte or deleting an element does not change it.
     */
    private var growthLeft = 0

    init {
        if (initialCapacity < 0) {
            throwIllegalArgumentException("Capacity must be a positive value.")
        }
        initializeCapacity(HashControl.capacityFor(initialCapacity))
    }

    // Rehashes in place while at most 25/32 of the slots hold elements, grows the table otherwise.
    private fun resizeIfNeeded() {
        // Example: capacity 63 with size 40 gives 1280 <= 1575, so only deleted bytes are
        // reclaimed in place; size 50 gives 1600 > 1575, so the table grows. Tables of 8 slots or
        // fewer always grow.
        if (capacity > 8 &&
            size.toULong() * 32UL <= capacity.toULong() * 25UL
        ) {
            rehashInPlace()
            return
        }
        resize(HashControl.grownCapacity(capacity))
    }

    /**
     * After initControl, a 254 byte marks an element still to be placed and a 128 byte marks a
     * free slot; insertSlot remembers the last free slot seen, which serves as scratch space when
     * two unplaced elements swap.
     */
    private fun rehashInPlace() {
        val control = controls
        val capacity = capacity
        val slots = slots
        HashControl.initControl(control, capacity)
        var currentIndex = 0
        var insertSlot = -1
        while (currentIndex != capacity) {
            val control1 = control[currentIndex shr 3]
            val controlShift = ((currentIndex) and 7 shl 3)
            val current = control1 ushr (controlShift) and 0xFFL
            if (current == 128L) {
                insertSlot = currentIndex
                currentIndex += 1
                continue
            } else if (current != 254L) {
                currentIndex += 1
                continue
            }
            val hashCode = slots[currentIndex].hashCode() * -862048943
            val hash = hashCode xor (hashCode shl 16)
            val hash1 = hash ushr 7
            val hash2 = hash and 0x7F

            val newSlot = findEmptySlot(hash1)
            val index = hash1 and capacity

            // Compares distances from the probe start in whole groups: with start 60 and capacity
            // 63, current slot 61 gives 1 / 8 = 0 and free slot 2 gives 6 / 8 = 0, so the element
            // is already reachable and only gets its hash byte back.
            if (((newSlot - index) and capacity) / 8 != ((currentIndex - index) and capacity) / 8) {
                val control2 = control[newSlot shr 3]
                val controlShift2 = ((newSlot) and 7 shl 3)

                // The target is free: the element moves there, and its old slot becomes free
                // scratch space.
                if (control2 ushr (controlShift2) and 0xFFL == 128L) {
                    control[newSlot shr 3] =
                        control2 and (0xFFL shl (controlShift2)).inv() or (hash2.toLong() shl (controlShift2))
                    control[currentIndex shr 3] = control[currentIndex shr 3] and
                            (0xFFL shl (controlShift)).inv() or (128L shl (controlShift))
                    slots[newSlot] = slots[currentIndex]
                    slots[currentIndex] = 0
                    insertSlot = currentIndex
                } else {
                    // The target holds another unplaced element: claim its byte, swap the two
                    // values through the scratch slot, and step currentIndex back so the displaced
                    // value is placed next.
                    control[newSlot shr 3] =
                        control2 and (0xFFL shl (controlShift2)).inv() or (hash2.toLong() shl (controlShift2))
                    if (insertSlot == -1) {
                        insertSlot = HashControl.findEmptyFrom(control, currentIndex + 1, capacity)
                    }
                    slots[insertSlot] = slots[newSlot]
                    slots[newSlot] = slots[currentIndex]
                    slots[currentIndex] = slots[insertSlot]
                    currentIndex -= 1
                }
                // Keeps the trailing control word in sync with the first one.
                control[control.lastIndex] = (control[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
                currentIndex += 1
            } else {
                control[currentIndex shr 3] =
                    control[currentIndex shr 3] and (0xFFL shl (controlShift)).inv() or (hash2
                        .toLong() shl (controlShift))
                control[control.lastIndex] = (control[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
                currentIndex += 1
            }
        }
        updateGrowthLeft()
    }

    /**
     * Returns the element's slot if it is present; otherwise claims a slot, writes its hash byte
     * and increments size, leaving the value for the caller to store, which is how add tells that
     * an element is new.
     */
    private fun findInsertSlot(element: Int): Int {
        // The upper bits of the spread hash pick the group, the lowest 7 bits go into the control byte.
        val hashCode = element.hashCode() * -862048943
        val hash = hashCode xor (hashCode shl 16)
        val hash1 = hash ushr 7
        val hash2 = hash and 0x7F
        val capacity = capacity
        var group = hash1 and capacity
        var offset = 0
        while (true) {
            val indexInControl = group shr 3

            val controlShift = ((group) and 7 shl 3)

            val cshifted = controls[indexInControl] ushr (controlShift)
            // Reads 8 bytes starting at byte group, even across a word boundary: group 13 gives
            // shift 40, taking bytes 13 to 15 from word 1 and 16 to 20 from word 2. At shift 0,
            // shl 64 acts as shl 0, so the mask built from -shift zeroes that second part.
            val cshifted2 =
                controls[indexInControl + 1] shl (64 - controlShift) and (-controlShift.toLong() shr 63)
            val c = cshifted or cshifted2

            val shiftedHash2 = hash2.toLong()
            val readMask = shiftedHash2 * 0x0101010101010101L
            val candidate = c xor readMask

            // XOR with hash2 in every byte zeroes the matching bytes, and this test flags zero
            // bytes by their top bit; a borrow can also flag the byte above a zero byte, which the
            // value comparison weeds out.
            var matchIndex =
                candidate.inv().and(candidate - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (matchIndex != 0L) {
                val index = (matchIndex.countTrailingZeroBits() shr 3) + group

                if (this.slots[index and capacity] == element) {
                    return group + (matchIndex.countTrailingZeroBits() shr 3) and capacity
                }
                matchIndex = matchIndex and (matchIndex - 1)
            }
            // The top bit set with bit 1 clear holds only for an empty 128, not for deleted 254 or
            // sentinel 255, so only an empty byte proves the element is not further along the
            // probe.
            val emptyMatch =
                c.and(c.inv().shl(6)) and -0x7f7f7f7f7f7f7f80L
            if (emptyMatch != 0L) {
                var indexToAdd =
                    findEmptySlot(hash1)
                // With no growth left, only reusing a deleted byte goes ahead directly; otherwise
                // the table is rebuilt and the slot is searched for again in the new layout.
                if (growthLeft == 0 &&
                    controls[indexToAdd shr 3] ushr (((indexToAdd) and 7 shl 3)) and 0xFFL != 254L
                ) {
                    resizeIfNeeded()
                    indexToAdd = findEmptySlot(hash1)
                }
                size += 1
                val lhs = controls[indexToAdd shr 3]
                val rhs = lhs ushr (((indexToAdd) and 7 shl 3)) and 0xFFL
                // Only an empty byte uses up growth, because a reused deleted byte is already
                // counted.
                growthLeft -= if (rhs == 128L) 1 else 0

                controls[indexToAdd shr 3] =
                    lhs and (0xFFL shl (((indexToAdd) and 7 shl 3))).inv() or (hash2
                        .toLong() shl (((indexToAdd) and 7 shl 3)))

                // Finds the word that holds the mirrored byte: with capacity 15, slot 2 gives (11
                // + 7) shr 3 = 2, the word after the sentinel, so word 0 is copied there; slots 7
                // to 14 map to their own word.
                val lIndex = (((indexToAdd - 7) and this.capacity) + (this.capacity and 7)) shr 3

                controls[lIndex] = lhs and
                        (0xFFL shl (((indexToAdd) and 7 shl 3))).inv() or
                        (hash2
                            .toLong() shl (((indexToAdd) and 7 shl 3)))

                return indexToAdd
            }

            // Offsets grow by 8, 16 and 24, so with capacity 63 the groups start at 3, 11, 27 and
            // 51.
            offset += 8
            group = (group + offset) and capacity
        }
    }

    /**
     * Returns the first empty or deleted slot on the probe sequence of [hash1].
     */
    private fun findEmptySlot(hash1: Int): Int {
        val capacity = capacity
        var group = hash1 and capacity
        var offset = 0

        while (true) {

            val indexInControl = group shr 3

            val controlShift = ((group) and 7 shl 3)

            val cshifted = controls[indexInControl] ushr (controlShift)
            val cShifted2 =
                controls[indexInControl + 1] shl (64 - controlShift) and (-controlShift.toLong() shr 63)
            val c = cshifted or cShifted2
            // Tests for the top bit set with bit 0 clear: empty and deleted bytes qualify, while
            // full and sentinel bytes do not. Wrapping maps a mirrored byte past the sentinel to
            // the slot it copies.
            val firstEmpty =
                c and c.inv().shl(7) and -0x7f7f7f7f7f7f7f80L
            if (firstEmpty != 0L) {
                return (group + (firstEmpty.countTrailingZeroBits() shr 3)) and capacity
            }
            offset += 8
            group = (group + offset) and capacity
        }
    }

    private fun updateGrowthLeft() {
        growthLeft = HashControl.growthLimitFor(slotCount()) - size
    }

    /**
     * Initializes the controls
     */
    private fun allocateControl(capacity: Int) {
        controls =
            if (capacity == 0) {
                HashControl.EMPTY_CONTROLS
            } else {
                // Capacity 7 gives (7 + 15) and -8 = 16 bytes, or 2 words, holding 7 slots, the
                // sentinel and the mirrored bytes, all filled as empty.
                LongArray(((capacity.plus(15).and(7.inv()).shr(3)))).also {
                    it.fill(-0x7f7f7f7f7f7f7f80L)
                }
            }

        // Marks the byte after the last slot as the sentinel.
        controls[capacity shr 3] =
            controls[capacity shr 3] and
                    (0xFFL shl ((capacity and 7) shl 3)).inv() or
                    (0xFFL shl ((capacity and 7) shl 3))
        updateGrowthLeft()
    }

    private fun initializeCapacity(initialCapacity: Int) {
        // Zero means no slots at all, and any other size is at least 7. Masking with capacity
        // wraps indices only while its low bits are all set, as they are for 7.
        capacity = if (initialCapacity > 0) maxOf(7, HashControl.roundUpCapacity(initialCapacity)) else 0
        allocateControl(capacity)
        slots = IntArray(capacity)
    }

    /**
     * growthLeft is not raised, so a deleted byte keeps counting against growth until
     * rehashInPlace or resize drops it.
     */
    private fun markDeleted(index: Int) {
        size -= 1
        val capacity = capacity
        controls[index shr 3] =
            controls[index shr 3] and (0xFFL shl ((index and 7) shl 3)).inv() or
                    (254L shl ((index and 7) shl 3))
        // Mirrors the write into the cloned control bytes at the end of the table.
        controls[(((index - 7) and capacity) + (capacity and 7)) shr 3] =
            controls[index shr 3]

    }

    /**
     * size keeps its value, so the growthLeft set inside initializeCapacity already covers the
     * elements copied back. Those elements are distinct, so findEmptySlot is enough and no
     * equality checks are needed.
     */
    private fun resize(newCapacity: Int) {
        val oldControl = controls
        val oldSlots = slots
        val oldCapacity = capacity

        initializeCapacity(newCapacity)

        val newControls = controls
        val newSlots = slots
        val capacity = capacity
        for (i in 0 until oldCapacity) {
            // Only full bytes are below 128, so deleted slots are not carried into the new table.
            if (oldControl[i shr 3] ushr ((i and 7) shl 3) and 0xFFL < 128L) {
                val element = oldSlots[i]
                val hashCode = element.hashCode() * -862048943
                val hash = hashCode xor (hashCode shl 16)
                val index = findEmptySlot(hash ushr 7)

                newControls[index shr 3] =
                    newControls[index shr 3] and
                            (0xFFL shl ((index and 7) shl 3)).inv() or
                            ((hash and 0x7F).toLong() shl ((index and 7) shl 3))
                newControls[(((index - 7) and capacity) + (capacity and 7)) shr 3] =
                    newControls[index shr 3]

                newSlots[index] = element
            }
        }
    }

    /**
     * An existing element leaves size unchanged and is written over with itself, so the result is
     * false.
     */
    fun add(element: Int): Boolean {
        val sizeBefore = size
        val insertSlot = findInsertSlot(element)
        slots[insertSlot] = element
        return sizeBefore != size
    }

    /**
     * The fill also wipes the sentinel, so it is written again; slot values stay in memory but
     * read as absent.
     */
    fun clear() {
        size = 0
        if (controls !== HashControl.EMPTY_CONTROLS) {
            controls.fill(-0x7f7f7f7f7f7f7f80L)

            controls[capacity shr 3] =
                controls[capacity shr 3] and (0xFFL shl (((((capacity) and 7)) shl 3))).inv() or
                        (0xFFL shl ((((capacity) and 7)) shl 3))
        }

        updateGrowthLeft()
    }

    fun eraseElement(element: Int) {
        val hashCode = element.hashCode() * -862048943
        val hash = hashCode xor (hashCode shl 16)
        val hash2 = hash and 0x7F
        val capacity = capacity
        var group = (hash ushr 7) and capacity

        var offset = 0
        while (true) {

            val index = group shr 3

            val controlShift = ((group) and 7 shl 3)
            val cshifted = controls[index] ushr (controlShift)
            val cshifted2 = controls[index + 1] shl (64 - controlShift) and (-controlShift.toLong() shr 63)
            val c = cshifted or cshifted2
            val shiftedHash2 = hash2.toLong()
            val readMask = shiftedHash2 * 0x0101010101010101L
            val candidate = c xor readMask
            var matchIndex =
                candidate.inv().and(candidate - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (matchIndex != 0L) {
                val index = (matchIndex.countTrailingZeroBits() shr 3) + group and capacity
                if (this.slots[index] == element) {
                    markDeleted(index)
                    return
                }
                matchIndex = matchIndex and (matchIndex - 1)
            }
            val emptyMatch = c and (c.inv().shl(6)) and -0x7f7f7f7f7f7f7f80L
            if (emptyMatch != 0L) {
                break
            }
            offset += 8
            group = (group + offset) and capacity
        }
    }

    fun removeEach(elements: IntSet) {
        val keys = elements.slots
        val metadata = elements.controls
        // Word m is the second-to-last word: capacity 7 gives 2 words and m = 0, while capacity 15
        // gives m = 1, covering slots 8 to 14 but not the sentinel at byte 15; an array with fewer
        // than 2 words is not scanned.
        val m = metadata.size - 2
        if (m >= 0) {
            var i = 0
            while (true) {
                var current = metadata[i]
                // Skips any word whose 8 bytes are all empty or deleted, using the same bit test
                // as findEmptySlot.
                if (current.inv() shl 7 and current and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80) {
                    // Only 7 bytes are read from the last group.
                    val nBytes =
                        8 - (i - m).inv().ushr(31)

                    for (j in 0 until nBytes) {
                        if (current.and(0xFFL) < 128L) {
                            eraseElement(keys[(i shl 3) + j])
                        }
                        current = current shr 8
                    }
                    if (nBytes != 8) {
                        break
                    }
                }
                if (i != m) {
                    i += 1
                } else {
                    break
                }
            }
        }
    }

    /**
     * Returns true when the element was found and marked deleted, and false once a group with an
     * empty byte ends the probe.
     */
    fun remove(element: Int): Boolean {
        val hashCode = element.hashCode() * -862048943
        val hash = hashCode xor (hashCode shl 16)
        val hash2 = hash and 0x7F

        val capacity = capacity

        var group = (hash ushr 7) and capacity
        var offset = 0
        while (true) {
            val controlIndex = group shr 3
            val controlShift = ((group) and 7 shl 3)
            val cshifted = controls[controlIndex] ushr (controlShift)
            val cshifted2 = controls[controlIndex + 1] shl (64 - controlShift) and (-controlShift.toLong() shr 63)
            val c = cshifted or cshifted2
            val shiftedHash2 = hash2.toLong()
            val readMask = shiftedHash2 * 0x0101010101010101L
            val candidate = c xor readMask

            var result = false

            var matchIndex =
                candidate.inv().and(candidate - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (matchIndex != 0L) {
                val index = (
                        (matchIndex.countTrailingZeroBits() shr 3) + group and capacity
                        )
                if (slots[index] == element) {
                    result = true
                    markDeleted(index)
                    break
                }
                matchIndex = matchIndex and (matchIndex - 1)
            }
            if (result) return true
            val emptyMatch =
                c.and(c.inv().shl(6)) and -0x7f7f7f7f7f7f7f80L
            if (emptyMatch != 0L) {
                break
            }

            offset += 8
            group = (group + offset) and capacity
        }
        return false
    }

    fun removeAll(elements: IntSet): Boolean {
        val sizeBefore = size
        removeEach(elements)
        return sizeBefore != size
    }
}

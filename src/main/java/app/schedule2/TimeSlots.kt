package app.schedule2

internal object TimeSlots {

    /**
     * Returns `true` if any time slot in the [selected] list overlaps with any slot in the [others] list,
     * or if slots within the [selected] list overlap each other.
     *
     * Slot ranges are treated as half-open intervals: `[start, end)`.
     * Two slots are considered non-overlapping if `a.second == b.first`. For example, `0830–0900` and `0900–1000` do not overlap.
     *
     * Midnight handling:
     * - a slot ending at `0000` ends at minute 1440, e.g. [1200, 0000) becomes [720, 1440).
     * - a slot wrapping past midnight is split into two ranges.
     * - a slot with equal start and end covers the whole day.
     */
    fun overlapsWith(
        selected: List<ElectricalRateUiModel.WeekSlots.TimeSlot>,
        others: List<ElectricalRateUiModel.WeekSlots.TimeSlot>
    ): Boolean {
        // A wrapping slot yields two ranges, so both lists are compared piecewise.
        val selectedRanges = selected.toMinuteRanges()
        val otherRanges = others.toMinuteRanges()

        // Overlap within the selected slots counts as a conflict.
        if (hasOverlap(selectedRanges)) return true

        // Example: 2200–0200 gives [1320,1440) and [0,120), which overlaps [60,180) from
        // 0100–0300.
        return selectedRanges.any { (aStart, aEnd) ->
            otherRanges.any { (bStart, bEnd) ->
                // half-open: touching at boundary is allowed
                aStart < bEnd && bStart < aEnd
            }
        }
    }

    /**
     * Returns the parts of the day not covered by [slots] as time slots.
     * Gaps touching at midnight are joined into one slot.
     */
    fun normalize(slots: List<ElectricalRateUiModel.WeekSlots.TimeSlot>): List<ElectricalRateUiModel.WeekSlots.TimeSlot> {
        // Expand "0000" end to 1440
        val raw = slots.flatMap { slotToMinuteRanges(it) }
            .sortedWith(SlotComparator())

        // Merge overlapping and touching ranges
        val merged = mutableListOf<Pair<Int, Int>>()
        // raw is sorted by start, so only the last merged range can reach the next start. With
        // `<`, touching ranges merge: [0,60) and [60,120) give [0,120).
        raw.forEach { (start, end) ->
            if (merged.isEmpty() || merged.last().second < start) {
                merged.add(start to end)
            } else {
                val last = merged.removeAt(merged.lastIndex)
                merged.add(last.first to maxOf(last.second, end))
            }
        }

        // Fill gaps within the 24h day
        val gaps = mutableListOf<Pair<Int, Int>>()
        // The cursor walks the merged ranges, and each gap runs from the cursor to the next start.
        // Example: 0000–0700 gives the gap [420,1440), i.e. 0700–0000.
        var cursor = 0
        merged.forEach { (s, e) ->
            if (s > cursor) gaps.add(cursor to s)
            cursor = e
        }
        // With no slots the whole day [0,1440) is one gap, formatted "0000"–"0000", which
        // slotToMinuteRanges reads back as a full day.
        if (cursor < 1440) gaps.add(cursor to 1440)

        val finalRanges = mergeWrapAround(gaps)

        // Convert back to TimeSlots
        return finalRanges.map { (s, e) ->
            val start = formatMinutes(s)
            val end = formatMinutes(e)
            ElectricalRateUiModel.WeekSlots.TimeSlot(start = start, end = if (end == "2400") "0000" else end)
        }
    }

    private fun slotToMinuteRanges(slot: ElectricalRateUiModel.WeekSlots.TimeSlot): List<Pair<Int, Int>> {
        val start = parseMinutes(slot.start)
        val end = parseMinutes(slot.end)
        return when {
            // Equal start and end covers the whole day, e.g. "0800"–"0800".
            start == end -> listOf(0 to 1440)
            start < end -> listOf(start to end)
            end == 0 -> listOf(start to 1440)           // end at exact midnight
            else -> listOf(start to 1440, 0 to end)     // midnight-wrapping slot: split into two non-overlapping ranges
        }
    }

    private fun parseMinutes(time: String): Int {
        // Needs at least four digit characters. Shorter input throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        return time.substring(0, 2).toInt() * 60 + time.substring(2, 4).toInt()
    }

    class SlotComparator : Comparator<Pair<Int, Int>> {
        override fun compare(a: Pair<Int, Int>, b: Pair<Int, Int>): Int = a.first.compareTo(b.first)

    }

    /**
     * Example: gaps [0,60) and [1320,1440) become (1320,60), i.e. 2200–0100, added at the end of
     * the list.
     */
    private fun mergeWrapAround(ranges: MutableList<Pair<Int, Int>>): List<Pair<Int, Int>> {
        if (ranges.size >= 2) {
            val first = ranges.first()
            val last = ranges.last()
            // If the first gap starts at 0 and last gap ends at 1440,
            // they are contiguous and should be merged.
            if (first.first == 0 && last.second == 1440) {
                val merged = last.first to first.second
                ranges.removeAt(0)
                ranges.removeAt(ranges.lastIndex)
                ranges.add(merged)
            }
        }
        return ranges
    }

    private fun formatMinutes(minutes: Int): String {
        // The modulo maps 1440 to 0, so a range ending at midnight formats as "0000".
        val h = (minutes % 1440) / 60
        val m = (minutes % 1440) % 60
        return "%02d%02d".format(h, m)
    }

    private fun List<ElectricalRateUiModel.WeekSlots.TimeSlot>.toMinuteRanges(): List<Pair<Int, Int>> =
        flatMap { slotToMinuteRanges(it) }

    /**
     * Returns `true` if any two ranges in the list overlap with each other (intra-list check).
     * Uses the same half-open interval rule: `[a, b)` and `[b, c)` are NOT overlapping.
     */
    private fun hasOverlap(ranges: List<Pair<Int, Int>>): Boolean {
        // After sorting by start, any overlap shows up between neighbours, so adjacent pairs are
        // enough.
        val sorted = ranges.sortedBy { it.first }
        // An empty or single-element list skips the loop and returns false.
        for (i in 0 until sorted.lastIndex) {
            if (sorted[i + 1].first < sorted[i].second) return true
        }
        return false
    }
}

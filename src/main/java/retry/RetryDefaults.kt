package retry

/**
 * The retry waits, in seconds, used when remote config gives none.
 */
class RetryDefaults {
    companion object {
        /**
         * There are three waits: 5, 10, then 30 seconds. Each call returns a new list.
         */
        fun defaultIntervals(): List<Long> = listOf(5L, 10L, 30L)
    }
}

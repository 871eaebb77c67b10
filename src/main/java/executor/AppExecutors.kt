package executor

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The app's background executor: list diffs are computed on it, off the main thread.
 */
class AppExecutors {
    /**
     * One thread, so tasks run one at a time in submission order.
     */
    val diskIO: Executor = Executors.newSingleThreadExecutor()
}

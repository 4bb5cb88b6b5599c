package live.hms.video.virtualbackground

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.CountDownLatch
import live.hms.video.error.HMSException

/**
 * All tasks run one at a time on a single thread, started on first use.
 */
object VBThreadExecutor {

    private val safeHandlerThread by lazy {
        HandlerThread("vb-thread").apply {
            start()
        }
    }

    private val safeHandler by lazy {
        Handler(safeHandlerThread.looper)
    }

    // Runs the task on the VB thread and waits for it; only HMSException is rethrown.
    fun <T> executeBlocking(task: () -> T): T{
        var res: T? = null
        var exception: Exception? = null
        val countDownLatch = CountDownLatch(1)
        safeHandler.post {
            try{
                res = task()
            }catch (e: Exception){
                exception = e
            }finally {
                countDownLatch.countDown()
            }
        }

        // Calling this from vb-thread itself would wait forever, since the posted task queues
        // behind the caller.
        countDownLatch.await()
        if (exception is HMSException) {
            throw exception as HMSException
        }
        // If any other exception was caught, res is still null and null is returned as T.
        @Suppress("UNCHECKED_CAST")
        return res as T
    }
}

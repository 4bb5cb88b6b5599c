/*
 * Runs tasks one at a time on a single background thread, created and started on first use, while
 * the calling thread blocks until each task's result or error comes back.
 */
package live.hms.video.virtualbackground

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.CountDownLatch

object VBThreadExecutor {

    private val safeHandlerThread by lazy {
        HandlerThread("vb-thread").apply {
            start()
        }
    }

    private val safeHandler by lazy {
        Handler(safeHandlerThread.looper)
    }

    // Runs the task on the VB thread and waits for it; whatever the task throws is rethrown.
    fun <T> executeBlocking(task: () -> T): T{
        var res: T? = null
        var exception: Throwable? = null
        val countDownLatch = CountDownLatch(1)
        safeHandler.post {
            try{
                res = task()
            }catch (e: Throwable){
                exception = e
            }finally {
                // Counting down in finally releases the waiting caller even when the task throws.
                countDownLatch.countDown()
            }
        }

        // Calling this from the vb-thread itself would wait forever, because the posted task could
        // not run.
        countDownLatch.await()
        if (exception != null) {
            throw exception
        }
        @Suppress("UNCHECKED_CAST")
        return res as T
    }
}

/*
 * Checks that VBThreadExecutor.executeBlocking runs its block on a thread named vb-thread, returns
 * the block's value, and rethrows whatever the block throws as the very same object.
 */
package live.hms.video.virtualbackground

import live.hms.video.error.HMSException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VBThreadExecutorTest {
    @Test
    fun executeBlocking() {
        assertEquals("vb-thread", VBThreadExecutor.executeBlocking { Thread.currentThread().name })

        val refused = exceptionToHmsException("refused")
        val thrown = try {
            VBThreadExecutor.executeBlocking { throw refused }
        } catch (e: HMSException) {
            e
        }
        assertSame(refused, thrown)

        // An Exception and then an Error (NotImplementedError) show that both kinds of Throwable
        // pass through unwrapped.
        val failure = IllegalStateException()
        assertSame(failure, runCatching { VBThreadExecutor.executeBlocking<String> { throw failure } }.exceptionOrNull())
        val error = NotImplementedError()
        assertSame(error, runCatching { VBThreadExecutor.executeBlocking<String> { throw error } }.exceptionOrNull())
    }
}

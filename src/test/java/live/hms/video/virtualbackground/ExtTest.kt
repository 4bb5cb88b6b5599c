/*
 * Runs the blocking helpers from Ext.kt under Robolectric against the stubbed Effects SDK classes.
 * It checks the error fields that init throws and the settings each createPipeLine branch hands to
 * the pipeline.
 */
package live.hms.video.virtualbackground

import android.graphics.Bitmap
import com.effectssdk.tsvb.EffectsSDK
import com.effectssdk.tsvb.SDKFactory
import com.effectssdk.tsvb.pipeline.PipelineMode
import live.hms.video.error.HMSException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExtTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun initThrowsWhileTheKeyIsRefused() {
        try {
            // The stub always reports KEY_REFUSED, so this call must throw; reaching fail means
            // init returned.
            EffectsSDK.init(context, "any-key")
            fail("init passed")
        } catch (e: HMSException) {
            assertEquals(9001, e.code)
            assertEquals("PLUGIN", e.action)
            assertFalse(e.isTerminal)
            // The enum's name reaches description through the string template in init.
            assertTrue(e.description, e.description.contains("KEY_REFUSED"))
        }
    }

    @Test
    fun createPipeLine() {
        val factory = SDKFactory()
        // null falls back to 75 percent, and 40 becomes 40f/100 = 0.4.
        assertEquals(0.75f, factory.createPipeLine(context, PipelineMode.BLUR, null).backgroundBlur)
        assertEquals(0.4f, factory.createPipeLine(context, PipelineMode.BLUR, 40).backgroundBlur)

        val background = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // assertSame checks that the caller's bitmap reaches the pipeline as the same object.
        assertSame(background, factory.createPipeLine(context, PipelineMode.REPLACE, null, background).backgroundImage)
        assertNull(factory.createPipeLine(context, PipelineMode.REPLACE, null).backgroundImage)

        // NO_EFFECT takes the fallback branch, which passes neither mode nor blur, so the stub's
        // defaults show through.
        val other = factory.createPipeLine(context, PipelineMode.NO_EFFECT, null)
        assertEquals(PipelineMode.NO_EFFECT, other.mode)
        assertNull(other.backgroundBlur)
    }
}

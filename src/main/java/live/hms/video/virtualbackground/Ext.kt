/*
 * Wraps the Effects SDK's callback-based setup calls in blocking helpers. init turns the licence
 * status into either a normal return or a thrown HMSException built by exceptionToHmsException.
 * createPipeLine maps a mode, a blur level and an optional background onto one asynchronous
 * pipeline request. Both park the calling thread on a one-count latch that the SDK callback
 * releases, then return or throw whatever that callback stored.
 */
package live.hms.video.virtualbackground

import android.content.Context
import android.graphics.Bitmap
import com.effectssdk.tsvb.EffectsSDK
import com.effectssdk.tsvb.EffectsSDKStatus
import com.effectssdk.tsvb.SDKFactory
import com.effectssdk.tsvb.pipeline.ImagePipeline
import com.effectssdk.tsvb.pipeline.PipelineMode
import com.effectssdk.tsvb.pipeline.SegmentationMode
import java.util.concurrent.CountDownLatch
import live.hms.video.error.HMSException
import live.hms.video.utils.HMSLogger

// Blocks until the SDK reports a status; throws if it did not become active.
fun EffectsSDK.init(
    context: Context,
    effectsKey: String,
) {
    // The callback may run on another thread; the latch holds this call until the first status
    // arrives, whichever it is.
    val countDownLatch = CountDownLatch(1)
    // Written by the callback thread and read only after await returns; the latch's
    // countDown/await pair makes that write visible here.
    var err: Throwable? = null
    initialize(context,effectsKey){
        when(it){
            // On ACTIVE, err stays null, so init returns normally.
            EffectsSDKStatus.ACTIVE -> {
                countDownLatch.countDown()
            }
            else -> {
                HMSLogger.e("Effect_SDK_init","Failed to init Effects sdk due to state = $it")
                // Any status other than ACTIVE counts as a failure and is not retried.
                err = exceptionToHmsException("Effects SDK failed to initialize, state : ${it}")
                // Released only after err is set, so the waiting thread never sees the latch open
                // with err still null on a failure.
                countDownLatch.countDown()
            }
        }
    }
    // With a count of 1, the first status opens the latch; a later callback would only count down
    // a latch that is already open.
    countDownLatch.await()
    if(err!=null){
        throw err
    }
}
/**
 * Builds a non-terminal PLUGIN error with code 9001, so callers can treat a failed init as
 * recoverable.
 */
fun exceptionToHmsException(description: String, throwable:Throwable?=null): HMSException{
    // description carries the status text from init, e.g. "state : KEY_REFUSED", while message
    // stays the same for every failure.
    return HMSException(
        action = "PLUGIN",
        code = 9001,
        name = "Effects SDK INIT Error",
        description = description,
        error = throwable,
        isTerminal = false,
        message = "VB could not be Initialized"
    )
}
// Blocks until the pipeline has been created asynchronously.
fun SDKFactory.createPipeLine(
    context: Context,
    mode: PipelineMode = PipelineMode.BLUR,
    blurPercentage: Int?,
    background: Bitmap? = null
): ImagePipeline {
    // Every branch below counts this down exactly once, from its own callback.
    val countDownLatch = CountDownLatch(1)
    // Set only inside a creation callback and read after the latch opens, so it is assigned by
    // then.
    lateinit var pipeline: ImagePipeline

        if (mode == PipelineMode.BLUR) {
            // The blur strength is passed as a fraction: null falls back to 75, giving 0.75, and
            // 40 gives 40f/100 = 0.4; values are not clamped, so 150 gives 1.5.
            this.createLiteImagePipelineAsync(
                context = context,
                mode = mode,
                segmentationMode = SegmentationMode.PORTRAIT,
                backgroundBlur = (blurPercentage?:75).toFloat()/100
            ) {
                // Assigned before countDown, so the caller never reads the lateinit pipeline while
                // it is uninitialized, which would throw.
                pipeline = it
                countDownLatch.countDown()
            }
        } else if (mode == PipelineMode.REPLACE) {
            // Without a background bitmap the replace pipeline is created with no image.
            if (background == null) {
                this.createLiteImagePipelineAsync(
                    context = context,
                    mode = mode,
                    segmentationMode = SegmentationMode.PORTRAIT
                ) {
                    pipeline = it
                    countDownLatch.countDown()
                }
            } else {
                this.createLiteImagePipelineAsync(
                    context = context,
                    mode = mode,
                    segmentationMode = SegmentationMode.PORTRAIT,
                    backgroundImage =  background
                ) {
                    pipeline = it
                    countDownLatch.countDown()
                }
            }
        } else {
            // Other modes pass no mode, leaving the SDK's default.
            this.createLiteImagePipelineAsync(
                context = context,
                segmentationMode = SegmentationMode.PORTRAIT
            ) {
                pipeline = it
                countDownLatch.countDown()
            }
        }
    // Returns only after a callback has both stored pipeline and opened the latch.
    countDownLatch.await()
    return pipeline
}

// Stand-in for the Effects SDK, which no registry serves: it renders nothing, and only hands back
// a pipeline that holds the settings it was given.
package com.effectssdk.tsvb

import android.content.Context
import android.graphics.Bitmap
import com.effectssdk.tsvb.pipeline.ImagePipeline
import com.effectssdk.tsvb.pipeline.PipelineMode
import com.effectssdk.tsvb.pipeline.SegmentationMode
import kotlin.concurrent.thread

class SDKFactory {
    fun createLiteImagePipelineAsync(
        context: Context,
        mode: PipelineMode = PipelineMode.NO_EFFECT,
        segmentationMode: SegmentationMode,
        backgroundBlur: Float? = null,
        backgroundImage: Bitmap? = null,
        callback: (ImagePipeline) -> Unit,
    ) {
        thread { callback(ImagePipeline(mode, segmentationMode, backgroundBlur, backgroundImage)) }
    }
}

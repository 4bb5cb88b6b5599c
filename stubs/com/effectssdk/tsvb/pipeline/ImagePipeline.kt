// Stand-in for the Effects SDK, which no registry serves: a pipeline that only holds its settings.
package com.effectssdk.tsvb.pipeline

import android.graphics.Bitmap

class ImagePipeline(
    val mode: PipelineMode,
    val segmentationMode: SegmentationMode,
    val backgroundBlur: Float?,
    val backgroundImage: Bitmap?,
)

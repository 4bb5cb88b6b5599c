// Stand-in for the Effects SDK, which no registry serves: NO_EFFECT is its default mode.
package com.effectssdk.tsvb.pipeline

enum class PipelineMode { BLUR, REPLACE, NO_EFFECT }

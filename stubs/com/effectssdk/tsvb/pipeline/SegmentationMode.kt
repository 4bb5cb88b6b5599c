// Stand-in for the Effects SDK, which no registry serves.
package com.effectssdk.tsvb.pipeline

enum class SegmentationMode { PORTRAIT }

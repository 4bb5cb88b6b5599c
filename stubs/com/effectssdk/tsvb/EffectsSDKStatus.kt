// Stand-in for the Effects SDK, which no registry serves: only what this library calls.
package com.effectssdk.tsvb

enum class EffectsSDKStatus { ACTIVE, KEY_REFUSED }

// Stand-in for the Effects SDK, which no registry serves. It stands for the vendor's licence server
// too, and that always refuses: no key ever makes it ACTIVE.
package com.effectssdk.tsvb

import android.content.Context
import kotlin.concurrent.thread

object EffectsSDK {
    fun initialize(context: Context, key: String, callback: (EffectsSDKStatus) -> Unit) {
        // Context and key are ignored here, while the real SDK checks the key before reporting a
        // status.
        thread { callback(EffectsSDKStatus.KEY_REFUSED) }
    }
}

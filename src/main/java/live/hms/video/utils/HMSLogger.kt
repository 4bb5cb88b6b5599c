/*
 * Sends error logs straight to Android Logcat under the caller's tag.
 */
package live.hms.video.utils

import android.util.Log

object HMSLogger {
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}

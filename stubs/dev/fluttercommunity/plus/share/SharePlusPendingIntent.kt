// Stands in for the share plugin's chooser-result receiver (dev.fluttercommunity.plus.share).
package dev.fluttercommunity.plus.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SharePlusPendingIntent : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        last = intent
    }

    companion object {
        @JvmField
        var last: Intent? = null
    }
}

// Stand-in for Firebase Messaging: l (token refresh) records the call and fetches nothing.
package com.google.firebase.messaging

class FirebaseMessaging {
    @JvmField var refreshes = 0

    fun l() {
        refreshes++
    }
}

// Stand-in for CheckVersionLib's callback (not on Maven Central).
package com.allenliu.versionchecklib.v2.callback

fun interface ForceUpdateListener {
    fun onShouldForceUpdate()
}

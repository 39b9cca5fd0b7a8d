// Stand-in for CheckVersionLib's callback.
package com.allenliu.versionchecklib.v2.callback

fun interface ForceUpdateListener {
    fun onShouldForceUpdate()
}

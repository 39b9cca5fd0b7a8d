// Stand-in for CheckVersionLib's entry point (not on Maven Central).
package com.allenliu.versionchecklib.v2

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData

object AllenVersionChecker {
    fun getInstance() = this
    fun downloadOnly(uiData: UIData) = DownloadBuilder(uiData)

    // executeMission leaves nothing running
    fun cancelAllMission() {}
}

// Stand-in for CheckVersionLib's entry point.
package com.allenliu.versionchecklib.v2

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData

object AllenVersionChecker {
    fun getInstance() = this
    fun downloadOnly(uiData: UIData) = DownloadBuilder(uiData)

    // executeMission leaves nothing running
    fun cancelAllMission() {}
}

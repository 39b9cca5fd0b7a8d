// Stand-in for CheckVersionLib's builders.
package com.allenliu.versionchecklib.v2.builder

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener
import java.io.File
import java.net.URL

class UIData {
    internal var url: String? = null
    fun setTitle(title: String?) = this
    fun setContent(content: String?) = this
    fun setDownloadUrl(url: String?) = apply { this.url = url }
    companion object { fun create() = UIData() }
}

class NotificationBuilder {
    internal var title: String? = null
    internal var text: String? = null
    fun setRingtone(ringtone: Boolean) = this
    fun setContentTitle(title: String?) = apply { this.title = title }
    fun setContentText(text: String?) = apply { this.text = text }
    companion object { fun create() = NotificationBuilder() }
}

class DownloadBuilder(private val uiData: UIData) {
    private var notification = NotificationBuilder()
    private var listener: ForceUpdateListener? = null
    fun setShowNotification(show: Boolean) = this
    fun setForceRedownload(force: Boolean) = this
    fun setForceUpdateListener(listener: ForceUpdateListener) = apply { this.listener = listener }
    fun setNotificationBuilder(builder: NotificationBuilder) = apply { notification = builder }

    /**
     * This stub runs synchronously on the caller's thread and always posts notification id 1,
     * ignoring setShowNotification; the library downloads in the background and honours that flag.
     */
    fun executeMission(context: Context) {
        URL(uiData.url).openStream().use { File(context.cacheDir, "update.apk").outputStream().use(it::copyTo) }
        context.getSystemService(NotificationManager::class.java)!!.notify(1, Notification.Builder(context)
            .setContentTitle(notification.title).setContentText(notification.text).build())
        listener?.onShouldForceUpdate()
    }

    fun destory() {}
}

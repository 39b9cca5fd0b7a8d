/*
 * Runs the plugin under Robolectric. The plugin is attached to a binding whose messenger is a map
 * from channel name to handler, and send calls the handler under "fl_update_apk_pl" directly while
 * counting success and notImplemented replies. The base test takes its arguments from system
 * properties and only prints the notifications and toast. The subclass asserts a temp-file
 * download instead, and checks an empty URL, an unknown method and detaching.
 */
package lanlario.fl_update_apk_pl

import android.app.NotificationManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.*
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The start: the engine's part, on Robolectric. */
@RunWith(RobolectricTestRunner::class)
open class Example {
    val context = RuntimeEnvironment.getApplication()
    val binding = FlutterPlugin.FlutterPluginBinding(context, BinaryMessenger())
    val plugin = FlUpdateApkPlPlugin().apply { onAttachedToEngine(binding) }
    var successes = 0
    var notImplemented = 0

    /**
     * With no handler under that name, the safe call skips dispatch and returns null. So after
     * detaching, the second unknown call leaves notImplemented at 1.
     */
    fun send(method: String, arguments: Any?) =
        binding.binaryMessenger["fl_update_apk_pl"]?.onMethodCall(MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { successes++ }
            override fun notImplemented() { notImplemented++ }
        })

    fun notifications() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        .map { "${it.extras.getString("android.title")} / ${it.extras.getString("android.text")}" }

    @Test
    open fun sendDownloadData() {
        // Each key maps to the JVM system property of the same name, or null when that property is
        // not set.
        send("sendDownloadData", listOf("requestUrl", "title", "content", "forcesUpdate").associateWith(System::getProperty))
        println("${notifications()}\n${ShadowToast.getTextOfLatestToast()}")
    }
}

class FlUpdateApkPlPluginTest : Example() {
    @Test
    override fun sendDownloadData() {
        val apk = File.createTempFile("app", ".apk").apply { writeText("apk") }
        send("sendDownloadData", mapOf("requestUrl" to "${apk.toURI()}", "title" to "v2", "content" to "fix", "forcesUpdate" to "1"))
        assertEquals("apk", File(context.cacheDir, "update.apk").readText())
        assertEquals(listOf("v2 / fix"), notifications())
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun channel() {
        send("sendDownloadData", mapOf("requestUrl" to ""))
        assertEquals("下载地址为空", ShadowToast.getTextOfLatestToast())
        assertEquals(0, notifications().size)
        assertEquals(1, successes)
        send("other", null)
        assertEquals(1, notImplemented)
        plugin.onDetachedFromEngine(binding)
        send("other", null)
        assertEquals(1, notImplemented)
    }
}

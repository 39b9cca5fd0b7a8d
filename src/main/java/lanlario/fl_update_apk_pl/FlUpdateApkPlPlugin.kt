/*
 * Connects a Flutter method channel to the version-checker library so Dart code can start an APK
 * download. A "sendDownloadData" call becomes a DownloadDataEntity stored in a field. If its URL
 * is non-empty, sendRequest builds and runs a DownloadBuilder with a notification. createUIData
 * reads that stored field, so onMethodCall must set it before sendRequest runs. Detaching removes
 * the handler, cancels all version-checker missions and destroys the last builder.
 */
package lanlario.fl_update_apk_pl

import android.content.Context
import android.widget.Toast

import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** FlUpdateApkPlPlugin */
class FlUpdateApkPlPlugin : FlutterPlugin, MethodCallHandler {
    private  var methodChannel: MethodChannel?=null
    private lateinit var context: Context
    private lateinit var downloadDataEntity:DownloadDataEntity
    private lateinit var builder: DownloadBuilder ;

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding ) {
        context=flutterPluginBinding.applicationContext;
        // The channel name must match the one the Dart side opens, or no calls reach this handler.
        methodChannel= MethodChannel(flutterPluginBinding.binaryMessenger, "fl_update_apk_pl");
        methodChannel!!.setMethodCallHandler(this);
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "sendDownloadData") {
            //进行强转
            var  downloadData=call.arguments  as Map<String, Any?>
            // Each value is cast to String?, so a missing key becomes null and a non-string value
            // such as a number throws ClassCastException.
            downloadDataEntity=DownloadDataEntity(downloadData["requestUrl"] as String?,downloadData["title"] as String?,downloadData["content"] as String?,downloadData["forcesUpdate"] as String?)
            //校验下载地址是否存在
            if (downloadDataEntity.requestUrl.isNullOrEmpty()){
                Toast.makeText(context,"下载地址为空",Toast.LENGTH_SHORT).show()
            }else{
                sendRequest( downloadDataEntity )
            }
            // Replies null in both branches, so Dart cannot tell an empty URL from a started
            // download.
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel?.setMethodCallHandler(null)
        methodChannel=null
        AllenVersionChecker.getInstance().cancelAllMission()
        // builder only exists once a download has been requested
        if (::builder.isInitialized) {
            builder.destory()
        }
    }
    private fun sendRequest(downloadDataEntity:DownloadDataEntity){
       // Each request overwrites this field, so onDetachedFromEngine only destroys the most recent
       // builder.
       builder  =   AllenVersionChecker
            .getInstance()
            .downloadOnly(createUIData() )

        //校验是不是强制更新
        builder
            .setShowNotification(true) .setForceRedownload(true)
        // Only the exact string "1" adds the listener; null, "0" or any other value leave it off.
        if(downloadDataEntity.forcesUpdate.equals("1") ){
            builder . setForceUpdateListener( object : ForceUpdateListener {
                override fun onShouldForceUpdate() {
                    Toast.makeText(context,"下载完成",Toast.LENGTH_SHORT).show()
                }
            })
        }
        // The notification uses the same title and content as the UI data, and executeMission
        // starts the download with the application context.
        builder .setNotificationBuilder(
                 NotificationBuilder.create() . setRingtone( true)
                    . setContentTitle( downloadDataEntity.title)
                    . setContentText( downloadDataEntity.content)
            )
            .executeMission(context)
    }
    private fun  createUIData():UIData{
        //版本检测库的UIData数据
        var  vcData =   UIData.create()
        //标题
        vcData.setTitle(downloadDataEntity.title)
        //下载地址
        vcData.setDownloadUrl(downloadDataEntity.requestUrl)
        //进行数据传递
        vcData.setContent(downloadDataEntity.content)
        return  vcData
    }
}

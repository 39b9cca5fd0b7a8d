/*
 * Carries one download request's URL, title, text and forced-update flag.
 */
package lanlario.fl_update_apk_pl

data class DownloadDataEntity(
    val requestUrl:String?="",
    val title:String?="",
    val content:String?="",
    val forcesUpdate:String?="0"
 ) {
}

/*
 * Runs one command-list conversion as a foreground service and publishes its progress and
 * completion. startConversion puts the command list, duration and title into an intent with
 * extra_type 2, and onStartCommand reads them back and runs a ConvertTask with this service as its
 * callback. onStart must build the notification first, because the progress and completion
 * callbacks update that builder under notification id 1. Progress goes both to the notification
 * and to a local FILTER_PROGRESS_BY_LIST broadcast, but only while the shared isRunning flag is
 * set. Success also counts the conversion, registers the output file with the media scanner and
 * logs a duration event, while a local remove_notification broadcast stops the service.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import converter.ConvertTask
import melbenex.recoveryfilez.AppPreferences
import melbenex.recoveryfilez.EventLogger
import java.io.File
import javax.inject.Inject
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity
import platform.MediaScanCompat

@AndroidEntryPoint
class ConvertMutilFileService : Hilt_ConvertMutilFileService(), ConvertTask.Callback {
    companion object {
        /**
         * Shared by every instance: onStart sets it, onSuccess, onFailure and release clear it,
         * and onProgress publishes nothing while it is false.
         */
        var isRunning = false
    }

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var analyticsManager: EventLogger

    private var notificationManager: NotificationManager? = null
    /**
     * Created by buildNotification and then reused, so every later update keeps the channel, icon
     * and flags set there.
     */
    private lateinit var builder: NotificationCompat.Builder
    private var currentName: String = ""
    private var fileTitle: String = ""
    /**
     * Filled only by an extra_type 2 start command; scanConvertedFile treats its last element as
     * the output file path.
     */
    private lateinit var arrCommand: ArrayList<String>

    /**
     * Registered for the local remove_notification action in onCreate and unregistered in
     * onDestroy. It acts only when the boolean extra of the same name is true, and then stops the
     * service and clears all of its notifications.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.getBooleanExtra("remove_notification", false)) {
                stopSelf()
                stopForeground(STOP_FOREGROUND_REMOVE)
                notificationManager?.cancelAll()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter("remove_notification"))
    }

    /**
     * Removing the app's task also stops the service and drops its foreground notification.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    private fun buildNotification(): Notification {
        // The builder and the channel below share the same id, so on Android O and later the
        // notifications are posted to that channel.
        builder = NotificationCompat.Builder(this, "x9-Convert")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOngoing(true)
            .setAutoCancel(true)
            .setSound(Uri.EMPTY)
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.ic_icon_logo)

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "x9-Convert",
                "x9-Convert",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager?.createNotificationChannel(channel)
        }

        return builder.build()
    }

    override fun onStart() {
        isRunning = true
        val notification =
            buildNotification()
        // Every notify call reuses id 1, so progress and completion updates replace this
        // foreground notification instead of adding new ones.
        startForeground(1, notification)
    }

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        unregisterNotificationReceiver()
        super.onDestroy()
    }

    override fun onFailure() {
        stopSelf()
        isRunning = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or any other extra_type runs nothing. A missing title becomes the text
        // "null" through toString, and a missing command list becomes an empty one.
        if (intent?.getIntExtra("extra_type", 0) == 2) {
            arrCommand = intent.getStringArrayListExtra("cmd") ?: arrayListOf()
            fileTitle = intent.getStringExtra("title").toString()
            ConvertTask(
                arrCommand.toTypedArray(),
                intent.getLongExtra("duration", 0),
                this
            )
                .execute()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCancel() {
        // do nothing
    }

    override fun onProgress(progress: Int) {
        // While isRunning is false, progress from the task updates neither the broadcast nor the
        // notification.
        if (isRunning) {
            sendProgressBroadcast(progress)
            updateProgressNotification(progress)
        }
    }

    override fun onSuccess() {
        appPreferences.countConvertComplete = appPreferences.countConvertComplete + 1
        showCompletionNotification()
        sendSuccessBroadcast()
        scanConvertedFile()
        logDurationEvent()
        // isRunning is cleared only after the completion notification, broadcast, scan and event
        // log.
        isRunning = false
    }

    private fun updateProgressNotification(item: Int) {
        currentName = appPreferences.fileName
        // Example: progress 42 gives the converting text followed by ": 42 %", with the bar at 42
        // of a maximum of 100.
        val progressTitle =
            "${getString(R.string.progress_dialog_converting)}: $item %"
        builder.setContentTitle(progressTitle)
        builder.setContentIntent(createContentIntent())
        builder.setProgress(100, item, false)
        notificationManager?.notify(1, builder.build())
    }

    private fun showCompletionNotification() {
        currentName = appPreferences.fileName
        val title = getString(R.string.convert_multi)

        // setProgress(0, 0, false) removes the bar, and the title and file title replace the
        // progress text on the same notification.
        builder.setContentTitle(title)
            .setContentText(fileTitle)
            .setContentIntent(createContentIntent())
            .setAutoCancel(true)
            .setProgress(0, 0, false)
        notificationManager?.notify(1, builder.build())
    }

    private fun scanConvertedFile() {
        // The command's last argument is taken as the saved file, marked as new in preferences and
        // counted; an empty command list skips all of this.
        if (arrCommand.isNotEmpty()) {
            val saveFile = arrCommand[arrCommand.size - 1]
            appPreferences.toggleNewCreatedFile(saveFile, true)
            appPreferences.myFileQuantity = appPreferences.myFileQuantity + 1

            // Depending on MediaScanCompat.useScanBroadcast, the file is announced either with the
            // scan-file broadcast or through MediaScannerConnection.
            if (MediaScanCompat.useScanBroadcast()) {
                val file = File(saveFile)
                val uri = file.toUri()
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri
                    )
                )
            } else {
                val file = File(saveFile)
                MediaScannerConnection.scanFile(
                    applicationContext, arrayOf(file.toString()), null, null
                )
            }
        }
    }

    private fun sendProgressBroadcast(item: Int) {
        // Progress and success share the FILTER_PROGRESS_BY_LIST action and differ by extra:
        // progress_list holds the percent, success_list is true on completion, and both carry the
        // title.
        Intent("FILTER_PROGRESS_BY_LIST").also { intent ->
            intent.putExtra("progress_list", item)
            intent.putExtra("title", fileTitle)
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }
    }

    private fun sendSuccessBroadcast() {
        Intent("FILTER_PROGRESS_BY_LIST").also { intent ->
            intent.putExtra("success_list", true)
            intent.putExtra("title", fileTitle)
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }
    }

    private fun logDurationEvent() {
        // The branches use appPreferences.durationFile, not the duration passed to ConvertTask.
        // Example: 300_000 logs below_6m; 900_000 and exactly 1_800_000 log 10m_to_30m; 2_000_000
        // logs above_30m; values from 360_000 up to 599_999 match no branch and log nothing.
        when {
            appPreferences.durationFile < 360_000 -> {
                analyticsManager.logEvent("converted_video_below_6m")
            }

            appPreferences.durationFile in 600_000..1_800_000 -> {
                analyticsManager.logEvent("converted_video_10m_to_30m")
            }

            appPreferences.durationFile > 1_800_000 -> {
                analyticsManager.logEvent("converted_video_above_30m")
            }
        }
    }

    private fun createContentIntent(): PendingIntent {
        val notificationIntent = Intent(this, MainActivity::class.java)
        val resultPendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        return resultPendingIntent
    }

    /**
     * The running conversion stops reporting its progress: onProgress reports only while
     * isRunning is true.
     */
    fun release() {
        isRunning = false
    }

    fun unregisterNotificationReceiver() {
        // Called from onDestroy to undo the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }

    fun startConversion(
        context: Context,
        totalDuration: Long,
        cmd: ArrayList<String>,
        fileTitle: String,
    ) {
        // extra_type 2 is the only value onStartCommand acts on, and these keys match the ones it
        // reads back; the service is started with startService.
        val intent = Intent(context, ConvertMutilFileService::class.java)
        intent.putExtra("extra_type", 2)
        intent.putExtra("duration", totalDuration)
        intent.putExtra("title", fileTitle)
        intent.putStringArrayListExtra("cmd", cmd)
        context.startService(intent)
    }
}

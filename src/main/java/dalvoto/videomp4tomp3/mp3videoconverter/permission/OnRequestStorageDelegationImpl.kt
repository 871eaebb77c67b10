/*
 * Asks for storage or media read permission on behalf of a fragment and reports the outcome
 * through a Boolean callback. attach stores the fragment, preferences and callback, then registers
 * this object as a lifecycle observer. onCreate creates both result launchers, and onDestroy stops
 * polling and unregisters them. requestStorageAccess picks a stored denial count by API level and
 * mode: below two it launches the runtime request, and otherwise a guide dialog leads to the app's
 * settings page. While settings is open, a timer polls access and brings MainActivity forward once
 * access is held, and each denial raises the matching count.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.permission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import melbenex.recoveryfilez.AppPreferences
import melbenex.recoveryfilez.fragment.BaseFragment
import melbenex.recoveryfilez.fragment.FragmentSource
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity
import storage.StorageGuideDialog
import storage.StoragePermissions

class OnRequestStorageDelegationImpl : DefaultLifecycleObserver {

    /**
     * Set only by attach and read by nearly every method, so attach must run before the fragment's
     * lifecycle reaches onCreate and before any request is made.
     */
    private lateinit var fragment: BaseFragment
    private lateinit var appPreferences: AppPreferences
    private lateinit var permissionGranted: (Boolean) -> Unit
    /**
     * Set by requestStorageAccess and read by the polling tick, which passes its value on to
     * MainActivity.
     */
    private lateinit var targetScreen: FragmentSource

    /**
     * Mode of the latest launched request; onPermissionResult, onSettingsResult and the polling
     * tick read it to choose the counter or the access check, and only requestPermission writes
     * it.
     */
    private var videoMode = true

    /**
     * Non-null only while settings polling runs; every place that stops polling also cancels it
     * and sets it back to null.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {
    }

    /**
     * Lazy so the fragment is read only after attach; onCreate touches both launchers so they are
     * registered during creation, since the Activity Result API needs registration before the
     * fragment starts.
     */
    private val settingsLauncher by lazy {
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSettingsResult(it)
        }
    }

    private val permissionLauncher by lazy {
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permission: Map<String, Boolean> ->
            onPermissionResult(permission)
        }
    }

    /**
     * The result code is ignored and access is checked again, because the user may change access
     * in settings and leave by Back. When access is held, the timer keeps running and its next
     * tick relaunches MainActivity and stops itself; when access is not held, polling stops here.
     */
    private fun onSettingsResult(it: ActivityResult) {
        val hasStorageAccess = StoragePermissions.hasStorageAccess(fragment.requireContext(), videoMode)
        if (hasStorageAccess) {
            permissionGranted.invoke(true)
        } else {
            countDownTimer?.cancel()
            countDownTimer = null
            permissionGranted.invoke(false)
        }
    }

    private fun onPermissionResult(permission: Map<String, Boolean>) {
        // Every requested entry must be granted; an empty map also counts as granted, because all
        // is true over no entries.
        val granted = permission.values.all { it }

        // Each denial raises the counter that requestStorageAccess later reads, so the second
        // denial of the same kind switches the next request to the settings guide.
        if (granted.not()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (videoMode) {
                    appPreferences.numberOfRequestVideoStoragePermission =
                        appPreferences.numberOfRequestVideoStoragePermission + 1
                } else {
                    appPreferences.numberOfRequestAudioStoragePermission =
                        appPreferences.numberOfRequestAudioStoragePermission + 1
                }
            } else {
                appPreferences.numberOfRequestStoragePermission =
                    appPreferences.numberOfRequestStoragePermission + 1
            }
        }

        permissionGranted.invoke(granted)
    }

    fun attach(
        fragment: BaseFragment,
        appPreferences: AppPreferences,
        permissionGranted: (Boolean) -> Unit,
    ) {
        this.fragment = fragment
        this.appPreferences = appPreferences
        this.permissionGranted = permissionGranted
        fragment.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Truy cập để khởi tạo các launcher (lazy)
        settingsLauncher
        permissionLauncher
    }

    /**
     * Yêu cầu quyền lưu trữ; nếu đã bị từ chối từ 2 lần trở lên thì hiện hướng dẫn mở cài đặt
     */
    fun requestStorageAccess(videoMode: Boolean, targetScreen: FragmentSource) {
        this.targetScreen = targetScreen
        // Example: on Android 13 or later in audio mode with two stored denials, count is 2 and
        // the audio guide text is shown; with one denial the system request is launched again
        // instead.
        val (count, msgId) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (videoMode)
                appPreferences.numberOfRequestVideoStoragePermission to R.string.storage_access_guide_13_1
            else
                appPreferences.numberOfRequestAudioStoragePermission to R.string.storage_access_guide_13_2
        } else {
            appPreferences.numberOfRequestStoragePermission to R.string.storage_access_guide
        }

        if (count >= 2) {
            val dialog = StorageGuideDialog(fragment.requireContext())
            dialog.setMessageRes(msgId)
            // Opening settings from the dialog goes through requestPermission with isTurnToSetting
            // true, which starts polling before the settings screen is launched.
            dialog.setOnOpenSettings {
                requestPermission(videoMode, true)
            }
            dialog.show()
        } else {
            requestPermission(videoMode, false)
        }
    }

    /**
     * Hàm request xin quyền lưu trữ
     */
    private fun requestPermission(videoMode: Boolean, isTurnToSetting: Boolean) {
        this.videoMode = videoMode
        if (isTurnToSetting) {
            openAppSettings()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // > Android 12
                // Android 13 and later split media access, so only the permission for the current
                // mode is requested; older versions request read and write storage together.
                if (videoMode) {
                    permissionLauncher.launch(
                        arrayOf(
                            android.Manifest.permission.READ_MEDIA_VIDEO,
                        )
                    )
                } else {
                    permissionLauncher.launch(
                        arrayOf(
                            android.Manifest.permission.READ_MEDIA_AUDIO,
                        )
                    )
                }
            } else {
                permissionLauncher.launch(
                    arrayOf(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
        }
    }

    private fun openAppSettings() {
        // Polling starts before the launch, so access granted while settings is still in front is
        // noticed without waiting for the settings result.
        startSettingsPolling()
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", fragment.requireContext().packageName, null)
            settingsLauncher.launch(this)
        }
    }

    private fun startSettingsPolling() {
        // Checks every 300 ms for 30 s; onFinish restarts the same timer, so polling continues
        // until a grant, a denied settings result or onDestroy cancels it.
        countDownTimer = object : CountDownTimer(30_000, 300) {
            override fun onTick(millisUntilFinished: Long) {
                val isGranted = StoragePermissions.hasStorageAccess(fragment.requireContext(), videoMode)
                if (isGranted) {

                    // MainActivity is started with these flags and given targetScreen's value, so
                    // the user returns from settings to the screen that asked for access.
                    val intent = Intent(fragment.requireContext(), MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    intent.putExtra("KEY_TARGET_SCREEN_OPEN_FROM_SETTING", targetScreen.value)
                    ContextCompat.startActivity(fragment.requireContext(), intent, null)

                    countDownTimer?.cancel()
                    countDownTimer = null
                }
            }

            override fun onFinish() {
                start()
            }
        }.start()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The settings polling restarts itself, so it is stopped here with the fragment.
        countDownTimer?.cancel()
        countDownTimer = null
        settingsLauncher.unregister()
        permissionLauncher.unregister()
    }

}

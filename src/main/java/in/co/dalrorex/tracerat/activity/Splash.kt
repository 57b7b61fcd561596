/*
 * Shows a splash screen that first asks Google Play for an in-app update and then either shows a
 * one-time privacy dialog or moves on after a three-second delay. onCreate calls checkForUpdates,
 * whose availability result picks the path: start an immediate update, show the tutorial dialog,
 * or call init directly. The tutorial decision reads and writes the "keyTutorial" entry in the
 * Prefs store, so the dialog is shown only while that entry is missing. init posts delayed
 * navigation on handler, and onDestroy clears it; onResume and onActivityResult pick up an update
 * flow that was interrupted or declined.
 */
package `in`.co.dalrorex.tracerat.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import `in`.co.dalrorex.tracerat.R
import `in`.co.dalrorex.tracerat.session.UtilsSessionManager

class Splash : AppCompatActivity() {
    private var sessionmanager: UtilsSessionManager? = null
    internal lateinit var Prefs: SharedPreferences
    private lateinit var i:Intent
    private var appUpdateManager: AppUpdateManager? = null
    private var installStateUpdatedListener: InstallStateUpdatedListener? = null
    /**
     * Created with no explicit Looper, so it posts to the thread that builds the activity; init
     * queues the delayed navigation here and onDestroy removes it.
     */
    private val handler = Handler()

    companion object {
        // onActivityResult uses this code to recognise results from either
        // startUpdateFlowForResult call.
        const val UPDATE_IMMEDIATE_REQUEST_CODE : Int = 4502
    }
    @SuppressLint("CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Passing true makes the UNKNOWN branch also show an alert before moving on.
        checkForUpdates(true)
        // Private store that promptTutorial and saveKey share for the tutorial flag.
        Prefs = getSharedPreferences("YOUR.OWN.APPLICATION.PACKAGENAME.COM", MODE_PRIVATE)

    }

    fun init() {
        //Handle Activity Loading time
        handler.postDelayed({
            //Called after 3 seconds
            sessionmanager = UtilsSessionManager(this@Splash)


            // The login state alone decides the destination: logged in opens
            // NavigationDrawerActivity, otherwise login.
            if (sessionmanager!!.isLoggedIn()) {
                i = Intent(this@Splash, NavigationDrawerActivity::class.java)

            } else  {
                i = Intent(this@Splash, login::class.java)

            }
            // Finishing the splash keeps it out of the back stack, so Back from the next screen
            // does not return here.
            finish()
            startActivity(i)
        }, 3000)

    }

    // Leaving the splash during the delay (Back) opens nothing afterwards.
    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed navigation from init.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun showDialog(){
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.custom_privacy_policy_layout)
        // Neither touching outside nor Back can close the dialog; only the continue button
        // dismisses it and starts navigation.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val body = dialog.findViewById(R.id.privacytv) as TextView
        val yesBtn = dialog.findViewById(R.id.btncontinue) as Button
        yesBtn.setOnClickListener {
            dialog.dismiss()
            // Navigation starts only after the privacy dialog is accepted, so the three-second
            // delay counts from the button press.
            init()
        }
        dialog.show()
    }

    // Return true if we're showing it, or false if not.
    private fun promptTutorial(): Boolean {
        // A missing key yields "NullTutorial". On first run the stored value becomes "PROMPTED"
        // and true is returned; later runs read "PROMPTED" and return false.
        val value = Prefs.getString("keyTutorial", "NullTutorial")
        Log.d("TAG", "Shared Pref read: [keyTutorial: $value]")
        // The test uses contains, so any stored value holding "NullTutorial" also counts as not
        // yet prompted.
        if (value!!.contains("NullTutorial")) {
            val newValue = "PROMPTED"
            saveKey("keyTutorial", newValue)
            return true
        }
        return false
    }

    private fun saveKey(key: String?, newValue: String?) {
        val editor = Prefs.edit()
        Log.d("TAG", "Shared Prefs Write [$key:$newValue]")
        editor.putString(key, newValue)
        // commit writes synchronously, so the flag is stored before the dialog appears; its
        // boolean result is ignored.
        editor.commit()
    }


    override fun onResume() {
        super.onResume()

        // Checks that the update is not stalled during 'onResume()'.
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        // Only a developer-triggered update in progress that still allows the immediate type is
        // restarted; other states change nothing here.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                OnSuccessListener<AppUpdateInfo> { appUpdateInfo ->
                        if (appUpdateInfo.updateAvailability()
                                == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                        ) {
                            // If an in-app update is already running, resume the update.
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    this,
                                    UPDATE_IMMEDIATE_REQUEST_CODE
                            )
                        }
                }
        )
    }

    // When the user cancels an immediate update, or it fails, the app goes on as with no update.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK result, or any other request code, leads to no navigation from this method.
        if (requestCode == UPDATE_IMMEDIATE_REQUEST_CODE && resultCode != RESULT_OK) {
            if (promptTutorial()){
                showDialog()
            } else {
                init()
            }
        }
    }

    fun checkForUpdates(userTriggered: Boolean = false){
        // Each call builds its own manager from the factory, which shadows the unused field of the
        // same name.
        val appUpdateManager = AppUpdateManagerFactory.create(this)


        // Returns a task that you use to check for an update.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks whether an update is available and whether the immediate type is allowed.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            when (appUpdateInfo.updateAvailability()) {
                // UPDATE_NOT_AVAILABLE and UNKNOWN go on to the tutorial dialog or init(), and so
                // does an update that can't run at once; an immediate update flow goes on from
                // onActivityResult when it doesn't succeed, and the in-progress notice stays.
                UpdateAvailability.UPDATE_AVAILABLE -> {
                    // Only the immediate type is started; if Play reports just a flexible update,
                    // this branch falls through to the tutorial dialog or init.
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                this,
                                Splash.UPDATE_IMMEDIATE_REQUEST_CODE
                        )
                    } else if (promptTutorial()){
                        showDialog()
                    } else {
                        init()
                    }
                }

                UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                    Log.e("TAG", "no update available")
                    if (promptTutorial()){
                        showDialog()
                    } else {
                        init()
                    }
                }

                UpdateAvailability.UNKNOWN -> {
                    // A call with userTriggered false skips the alert but still carries on to the
                    // tutorial dialog or init.
                    if (userTriggered) {
                        val dialog = AlertDialog.Builder(this@Splash)
                                .setTitle(getString(R.string.update_unknown_title))
                                .setMessage(getString(R.string.update_unknown_message))
                                .setPositiveButton(getString(R.string.update_unknown_ok), null)
                                .show()
                    }
                    if (promptTutorial()){
                        showDialog()
                    } else {
                        init()
                    }
                }

                // This branch only shows an alert with a no-op button and does not call init.
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    val dialog = AlertDialog.Builder(this@Splash)
                            .setTitle(getString(R.string.update_inprogress_title))
                            .setMessage(getString(R.string.update_inprogress_message))
                            .setPositiveButton(getString(R.string.update_inprogress_ok), null)
                            .show()
                }
            }
        }

    }

}

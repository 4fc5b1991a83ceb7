/*
 * The home screen of the device. It shows weather, a clock and the network signal, and wires taps
 * to the lock, the cat-eye camera, the playback screen and the setup screen. The presenter pushes
 * weather through HomeView.refreshWeather, which switches to the UI thread, fills the views and
 * then calls refreshTime to reset the clock and run an animation. Weather is requested only after
 * both location permissions are granted. On start, if ViceScreenActivity is not already in the
 * activity stack, content is sent to the secondary display, and pressing back moves the task to
 * the background instead of finishing.
 */
package wp.gates.jly.ui.act

import android.Manifest
import android.app.ActivityOptions
import android.app.Presentation
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.media.MediaRouter
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import kelvin.yih.framework.common.utils.AppUtils
import kelvin.yih.framework.common.utils.DisplayUtil
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.activity.ActivityStackManager
import kelvin.yih.framework.common.utils.permission.PermissionListen
import kelvin.yih.framework.common.utils.permission.PermissionUtil
import kelvin.yih.framework.imageView.DelayedImageView
import wp.gates.jly.R
import wp.gates.jly.common.anim.GatesAnimTool
import wp.gates.jly.databinding.ActMainBinding
import wp.gates.jly.model.FaceCameraManage
import wp.gates.jly.model.HardwareManage
import wp.gates.jly.model.NetManager
import wp.gates.jly.presenter.HomeImpl
import wp.gates.jly.presenter.contract.HomeContract
import wp.gates.jly.ui.act.setup.SetupActivity
import wp.gates.jly.ui.act.viceScreen.ViceScreenActivity
import wp.gates.jly.ui.customView.LockPresentation

/***
 * 首页
 */
class HomeActivityOld : BaseActivity<ActMainBinding, HomeContract.HomePresenter>() {

    /**
     * Set by createDisplay and cleared when a display is removed, so a later display-added event
     * builds a fresh LockPresentation.
     */
    private var customPresentation: LockPresentation? = null//自定义展示内容

    /**
     * Registered in initDisplayListener with a null handler, so its callbacks run on the
     * registering thread's looper.
     */
    private var mDisplayListener: DisplayManager.DisplayListener? = null//副屏监听

    /**
     * Lazy so that vb already exists when the tool is built; it is created on the first testAnim
     * call that finds actMainAIV visible.
     */
    private val animTool by lazy { GatesAnimTool(vb.actMainAIV) }

    /**
     * Holds the last value returned by runAnim; it is only logged.
     */
    private var anim = 0

    override fun getViewBinding(layoutInflater: LayoutInflater): ActMainBinding = ActMainBinding.inflate(layoutInflater)

    override fun createPresenter() = HomeImpl(
        object : HomeContract.HomeView {
            // Can be called from a non-UI thread, so every view update is posted with
            // runOnUiThread.
            override fun refreshWeather(cities: String, temp: String, weather: String, icon: Int) {

                runOnUiThread {
                    vb.actMainCitiesTV.text = cities
                    vb.actMainWeatherTV.text = weather
                    vb.actMainTempTV.text = temp
                    vb.actMainWeatherIV.setImageResource(icon)
                    refreshTime()
                }
            }

            // Unlike refreshWeather, this does not post to the UI thread itself, so it sets the
            // clock on whatever thread calls it.
            override fun refreshTime() {
                vb.actMainClockCV.setTime()
                testAnim()
            }

            override fun refreshApp(appList: MutableList<AppUtils.AppInfo>, appState: Int) {
                TODO("Not yet implemented")
            }

            override fun onPreviewFrame(data: ByteArray) {
                TODO("Not yet implemented")
            }

        }
    )

    override fun initVariable() {
        // True when a ViceScreenActivity is already in the stack; in that case updatePresentation
        // is skipped so a second secondary-screen activity is not launched.
        val isStartVice =
            ActivityStackManager.instance.searchActivity(ViceScreenActivity::class.java)

        if (!isStartVice) {
            updatePresentation()
        }

        Log.v("副屏是否启动：$isStartVice")


        // getWeather runs only from hasPermission; on denial or never-ask-again the refusal is
        // logged and no weather is fetched.
        PermissionUtil.Builder(this)
            .setPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .setPermissionListen(object : PermissionListen {
                override fun hasPermission() {
                    mPresenter.getWeather()
                }

                override fun denied() {
                    Log.v("权限申请被拒绝")
                }

                override fun neverAskAgain() {
                    Log.v("不再询问")
                }

            })
            .request()


        vb.run {
            actMainClockCV.apply {
                setOnClickListener {
                    // Each tap moves to the next clock mode: 1→2 hides the numbers, 2→3, 3→0 shows
                    // them again, and any other value goes to 1. Starting from 0, taps give 1, 2,
                    // 3, 0.
                    scaleType = when (scaleType) {
                        1 -> {
                            showNum = false
                            2
                        }
                        2 -> 3
                        3 -> {
                            showNum = true
                            0
                        }
                        else -> 1
                    }
                }
            }

            actMainBase2.setOnClickListener {
                Toast.makeText(context, "当前功能开发中……", Toast.LENGTH_SHORT).show()

                // Each tap inverts the lock's current state; the toast appears whatever the lock
                // does.
                val lock = HardwareManage.getInstance().lock

                lock.setLock(!lock.isLocked)
            }


            actMainCatEye.setOnClickListener {

                // The camera is opened here, before CallCatEyeActivity is started.
                FaceCameraManage.instance.openCamera()
                startActivity(
                    Intent(this@HomeActivityOld, CallCatEyeActivity::class.java),
                    ActivityOptions.makeBasic().toBundle()
                )

            }

            actMainPlaybackTV.setOnClickListener {
                startActivity(
                    Intent(this@HomeActivityOld, PlaybackActivity::class.java),
                    ActivityOptions.makeBasic().toBundle()
                )
            }

            actMainSetupTV.setOnClickListener {
                startActivity(
                    Intent(this@HomeActivityOld, SetupActivity::class.java),
                    ActivityOptions.makeBasic().toBundle()
                )
            }

            // The image view pulls both the signal level and the network type from NetManager
            // through this listener.
            actMainWifiIV.listener = object : DelayedImageView.DelayedListener {
                override fun getEvent(): Int = NetManager.getInstance().getSignalLevel()

                override fun getType(): Int = NetManager.getInstance().netType
            }

        }


    }

    override fun initLayout() {
        // Activity.display only exists from API 30, so the display id and metrics are logged only
        // on R and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.v("当前屏幕ID：${display?.displayId}")
            DisplayUtil.printDisplayMetrics(this)
        }
        vb.actMainClockCV.start()
    }


    fun testAnim() {
        // Visibility is read on the calling thread, and the animation is then posted to the UI
        // thread with -1 as its argument.
        if (vb.actMainAIV.visibility == View.VISIBLE) {
            runOnUiThread {
                anim = animTool.runAnim(-1)

                Log.v("动画：$anim")
            }
        }
    }


    /***
     * 更新展示屏内容
     */
    private fun updatePresentation() {
        // On O and later, a separate activity is launched on the presentation display through
        // setLaunchDisplayId. Earlier versions instead show a Presentation tied to this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val options = ActivityOptions.makeBasic()


            (getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter).apply {
                val activeRoute = getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO)

                if (activeRoute != null) {
                    val intent = Intent(this@HomeActivityOld, ViceScreenActivity::class.java).apply {
                        // NEW_TASK together with MULTIPLE_TASK starts the activity in a task of
                        // its own.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    }

                    // If the route has no presentation display, no launch display is set and the
                    // activity opens on the default display.
                    activeRoute.presentationDisplay?.let {
                        options.setLaunchDisplayId(it.displayId)
                    }

                    startActivity(intent, options.toBundle())
                    // Passing 0, 0 turns off the transition animation for this launch.
                    overridePendingTransition(0, 0)
                }
            }
        } else {
            (getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter).apply {
                val activeRoute = getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO)
                if (activeRoute != null) {

                    // A null presentation display leaves presentation null, and nothing is shown.
                    val presentation = activeRoute.presentationDisplay?.let {
                        Presentation(this@HomeActivityOld, it)
                    }

                    presentation?.setContentView(R.layout.pre_lock)
                    presentation?.show()
                }
            }
        }
    }


    private fun initMainPlay() {
        initDisplayListener()

        //只有在Android 6.0以上才需要进行权限请求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // createDisplay uses overlay window types, so without the overlay permission the user
            // is sent to the settings screen (request code 1). The presentation is then not shown
            // in this call.
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    ), 1
                )
            } else {
                handlePresentationDisplay()
            }
        } else {
            handlePresentationDisplay()
        }
    }

    private fun handlePresentationDisplay() {
        // Nothing is created when the selected route for type 2003 is null or has no presentation
        // display.
        val presentationDisplay = (getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter)
            .getSelectedRoute(2003)
            ?.presentationDisplay
        if (presentationDisplay != null) {
            createDisplay(presentationDisplay.displayId)
        }
    }


    /***
     * 初始化监听
     */
    private fun initDisplayListener() {
        // Any added display gets a new presentation. Any removed display dismisses and clears the
        // current one, whichever id was removed. Changes are only printed.
        mDisplayListener = object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {
                createDisplay(displayId)
            }

            override fun onDisplayRemoved(displayId: Int) {
                customPresentation?.dismiss()
                customPresentation = null
            }

            override fun onDisplayChanged(displayId: Int) {
                println("display changed$displayId")
            }
        }

        (getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
            .registerDisplayListener(mDisplayListener, null)
    }


    /**
     * Replaces customPresentation with a new LockPresentation on the display with the given id,
     * without dismissing any earlier one.
     */
    private fun createDisplay(displayId: Int) {
        val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = displayManager.getDisplay(displayId)

        Log.v(
            "tag",
            "屏幕数量：${displayManager.displays.size}\tdisplayId：$displayId"
        )

        customPresentation = LockPresentation(this, display)
        // The window type is set before show: TYPE_APPLICATION_OVERLAY on O and later,
        // TYPE_SYSTEM_ALERT before that. If the window is null, the presentation is never shown.
        customPresentation?.window?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            } else {
                it.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
            }
            customPresentation?.show()
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The activity only logs a new intent and takes no other action on it.
        Log.w("$intent")
    }

    override fun onBackPressed() {
        // moveTaskToBack(true) sends the whole task to the background instead of finishing it, so
        // this activity stays alive after back is pressed.
        moveTaskToBack(true)

        Log.w("当前Activity是否位于栈底：${isTaskRoot}")
    }


}

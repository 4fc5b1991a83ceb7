/*
 * Builds the home screen and binds it to a HomeImpl presenter through an anonymous HomeView, whose
 * callbacks fill in the weather, clock, three app lists and camera preview frames. initVariable
 * wires every click, the app-list adapters and the face observer, and asks for location access
 * before fetching weather. initLayout starts the clock and asks the presenter for the app lists,
 * which return through refreshApp. A second screen gets either ViceScreenActivity or a
 * Presentation, chosen by API level. The field customPresentation is shared by createDisplay,
 * which fills it, and the display listener, which dismisses and clears it.
 */
package wp.gates.jly.ui.act

import android.Manifest
import android.app.ActivityOptions
import android.app.Presentation
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.hardware.display.DisplayManager.DisplayListener
import android.media.MediaRouter
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import kelvin.yih.framework.common.interfaces.OnItemClickListener
import kelvin.yih.framework.common.utils.AppUtils.AppInfo
import kelvin.yih.framework.common.utils.DisplayUtil
import kelvin.yih.framework.common.utils.IntervalByClick
import kelvin.yih.framework.common.utils.IntervalByClick.OnClickInterval
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.activity.ActivityStackManager
import kelvin.yih.framework.common.utils.permission.PermissionListen
import kelvin.yih.framework.common.utils.permission.PermissionUtil
import kelvin.yih.framework.customview.recyclerView.SpaceItemDecoration
import kelvin.yih.framework.imageView.DelayedImageView
import wp.gates.jly.R
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.faceCamera.GLDisplay
import wp.gates.jly.common.manage.SystemManage
import wp.gates.jly.databinding.ActHomeBinding
import wp.gates.jly.model.FaceCameraManage
import wp.gates.jly.model.HardwareManage
import wp.gates.jly.model.NetManager
import wp.gates.jly.presenter.HomeImpl
import wp.gates.jly.presenter.contract.HomeContract
import wp.gates.jly.presenter.contract.HomeContract.HomePresenter
import wp.gates.jly.presenter.contract.HomeContract.HomeView
import wp.gates.jly.ui.act.setup.SetupActivity
import wp.gates.jly.ui.act.viceScreen.ViceScreenActivity
import wp.gates.jly.ui.adapter.AppListAdapter
import wp.gates.jly.ui.customView.LockPresentation

/**
 * @description 首页
 */

class HomeActivity : BaseActivity<ActHomeBinding, HomeContract.HomePresenter>() {
    
    /**
     * Holds the presentation built by createDisplay; null means none is showing, and the display
     * listener resets it to null after dismissing it.
     */
    private var customPresentation: LockPresentation? = null
    /**
     * Kept in a field once initDisplayListener has built and registered it with the
     * DisplayManager.
     */
    private var mDisplayListener: DisplayListener? = null

    /**
     * One adapter per app RecyclerView; refreshApp's type 1, 2 or 3 picks which of them receives a
     * list.
     */
    private val adapter1: AppListAdapter by lazy { AppListAdapter() }
    private val adapter2: AppListAdapter by lazy { AppListAdapter() }
    private val adapter3: AppListAdapter by lazy { AppListAdapter() }
    /**
     * Lazy, so the renderer is only created when the first preview frame is drawn.
     */
    private val mDisplay: GLDisplay by lazy { GLDisplay() }


    override fun getViewBinding(inflater: LayoutInflater): ActHomeBinding {
        return ActHomeBinding.inflate(inflater)
    }

    override fun createPresenter(): HomePresenter {
        return HomeImpl(object : HomeView {

            /**
             * 刷新天气
             * @param city 城市名称
             * @param temp 温度
             * @param text 天气描述
             * @param resId 天气对应图标
             */
            override fun refreshWeather(city: String, temp: String, text: String, resId: Int) {
                // Wraps the updates so they run on the main thread, whichever thread the presenter
                // calls from.
                runOnUiThread {
                    vb.apply {
                        actMainWeatherTV.text = text
                        actMainTempTV.text = temp
                        actMainWeatherIV.setImageResource(resId)
                        // Each weather refresh also updates the clock.
                        refreshTime()
                    }
                }
            }

            override fun refreshTime() {
                vb.actMainClockCV.setTime()
            }

            override fun refreshApp(appList: MutableList<AppInfo>, type: Int) {
                // A type other than 1, 2 or 3 matches no branch, so that list is dropped.
                when (type) {
                    1 -> adapter1.datas = appList
                    2 -> adapter2.datas = appList
                    3 -> adapter3.datas = appList
                }
            }

            override fun onPreviewFrame(data: ByteArray) {
                // The render is posted to the SurfaceView's queue; the last argument is 1 when
                // DataCentre reports RGB frames and 0 otherwise.
                vb.actMainSV.post {
                    mDisplay.render(vb.actMainSV, 0, true, data, 480, 316, if (DataCentre.getInstance().isRGB) 1 else 0)
                }
            }

        })
    }

    override fun initVariable() {
        //判断副屏是否启动
        val isStartVice = ActivityStackManager.instance.searchActivity(ViceScreenActivity::class.java)
        // Skipped when ViceScreenActivity is already on the activity stack, so a second copy is
        // not launched.
        if ( ! isStartVice ) updatePresentation()
        Log.v("副屏是否启动：$isStartVice")
        //权限申请--（位置）
        PermissionUtil.Builder(this)
            .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .setPermissionListen(object : PermissionListen {
                override fun hasPermission() {
                    // Weather is fetched only once both location permissions are granted; on
                    // denial or never-ask-again the code only logs, and the weather views keep
                    // their layout values.
                    mPresenter.getWeather()
                }

                override fun denied() {
                    Log.v("权限申请被拒绝")
                }

                override fun neverAskAgain() {
                    Log.v("不再询问")
                }
            }).request()

        //测试按钮
        IntervalByClick(vb.actMainTimeRTV, object : OnClickInterval {
            override fun onCount(count: Int, isEnd: Boolean) {
                // TestActivity opens only when IntervalByClick reports isEnd; 9 is passed as its
                // count argument.
                if (isEnd) startActivity(Intent(context, TestActivity::class.java))
            }
        }, 9)
        //时间控件切换
        vb.actMainClockCV.let { clock ->
            clock.setOnClickListener {
                // Each tap advances the mode: 0 or any unknown value goes to 1, then 1 goes to 2
                // and hides the numbers, 2 goes to 3, and 3 goes to 0 and shows the numbers again.
                clock.scaleType = when (clock.scaleType) {
                    1 -> { clock.showNum = false;  2 }
                    2 -> 3
                    3 -> { clock.showNum = true; 0 }
                    else -> 1
                }
            }
            clock.setOnLongClickListener {
                //切换导航栏显示
                SystemManage.instance.navigationBarVisibility = ! SystemManage.instance.navigationBarVisibility
                // Returning true consumes the long press, so the click listener above does not
                // also cycle the clock mode.
                true
            }
        }

        //点击打开锁
        vb.actMainBase2.setOnClickListener {
            HardwareManage.getInstance().lock.setLock()
        }
        vb.actMainCatEye.setOnClickListener {
            //打开猫眼之前，打开摄像头
            FaceCameraManage.instance.openCamera()
            // The camera is opened before CallCatEyeActivity starts, so the camera is already
            // requested when that screen appears.
            startActivity(Intent(this, CallCatEyeActivity::class.java), ActivityOptions.makeBasic().toBundle())
        }
        //回放数据打开视频
        vb.actHomeCatEyeTV.setOnClickListener {
            //打开猫眼之前，打开摄像头
            FaceCameraManage.instance.openCamera()
            startActivity(Intent(this, PlaybackActivity::class.java).apply {
                // The isCatEye extra set to true sets this launch apart from the plain playback
                // button below, which sends no extra.
                putExtra("isCatEye", true)
            }, ActivityOptions.makeBasic().toBundle())
        }
        //回放
        vb.actMainPlaybackTV.setOnClickListener {
            startActivity(Intent(this, PlaybackActivity::class.java), ActivityOptions.makeBasic().toBundle())
        }
        vb.actMainSetupTV.setOnClickListener {
            startActivity(Intent(this, SetupActivity::class.java), ActivityOptions.makeBasic().toBundle())
        }

        vb.actHomeApp1RV.adapter = adapter1
        vb.actHomeApp2RV.adapter = adapter2
        vb.actHomeApp3RV.adapter = adapter3
        val appSpace = resources.getDimensionPixelSize(R.dimen.dp_20)
        // A single decoration instance is shared by all three lists, with dp_20 spacing and 8 as
        // its second argument.
        val decoration = SpaceItemDecoration(appSpace, 8)
        vb.actHomeApp1RV.addItemDecoration(decoration)
        vb.actHomeApp2RV.addItemDecoration(decoration)
        vb.actHomeApp3RV.addItemDecoration(decoration)
        // Shared by all three adapters: a null item, a null package name or a package with no
        // launch activity does nothing.
        val itemClick = OnItemClickListener<AppInfo> { _, appInfo, _ ->
            val packageName = appInfo?.packageName
            val intent = packageName?.let { packageManager.getLaunchIntentForPackage(it) }
            if (intent != null) {
                Log.v("第三方应用：${appInfo.name} $packageName")
                // Plain assignment replaces any flags on the launch intent, leaving only NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
        adapter1.addOnItemClickListener(itemClick)
        adapter2.addOnItemClickListener(itemClick)
        adapter3.addOnItemClickListener(itemClick)

        // The Wi-Fi icon reads its signal level and network type from NetManager through these
        // callbacks.
        vb.actMainWifiIV.listener = (object : DelayedImageView.DelayedListener {
            override fun getEvent(): Int {
                return NetManager.getInstance().getSignalLevel()
            }

            override fun getType(): Int {
                return NetManager.getInstance().netType
            }

        })

        val imgURL = "https://img.js.design/assets/img/637f0c3132fd15d93d794d90.png"
        // If the remote image fails to load, bg_themes is shown instead.
        Glide.with(context).load(imgURL).error(R.mipmap.bg_themes).into(vb.actMainCatEyeIV)


        // When the flag is true, the preview starts and the static image is hidden so the
        // SurfaceView frames show; when false, the preview stops and the image returns. The
        // observer is tied to this activity's lifecycle.
        DataCentre.getInstance().faceLiveData.observe(this) {
            vb.actMainCatEyeIV.visibility = if (it) {
                mPresenter.onPreview()
                View.GONE
            } else {
                mPresenter.onPreview(false)
                View.VISIBLE
            }
        }

    }

    override fun initLayout() {
        // Activity.display only exists from API 30, so the display id and metrics are logged only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.v("当前屏幕ID：${display?.displayId}")
            DisplayUtil.printDisplayMetrics(this)
        }

        vb.actMainClockCV.start()
        // The lists come back asynchronously through the view's refreshApp callback.
        mPresenter.refreshApp()
    }

    /**
     * 更新自定义视图
     */
    private fun updatePresentation() {
        // From API 26, ViceScreenActivity is launched onto the route's presentation display
        // through launchDisplayId. As below API 26, nothing is shown when the route has no
        // presentation display, so the home screen is not covered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val options = ActivityOptions.makeBasic()
            val mediaRouter = getSystemService(MEDIA_ROUTER_SERVICE) as MediaRouter
            val type = MediaRouter.ROUTE_TYPE_LIVE_VIDEO
            // Only the selected live-video route is checked; with no route or no presentation
            // display, nothing is launched.
            val route = mediaRouter.getSelectedRoute(type)
            val display = route?.presentationDisplay
            if (display != null) {
                val intent = Intent(this, ViceScreenActivity::class.java)
                // NEW_TASK together with MULTIPLE_TASK puts the secondary activity in its own
                // task, which launchDisplayId then places on the other display.
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                options.launchDisplayId = display.displayId
                startActivity(intent, options.toBundle())
                // Zero resources turn off the transition animation for this launch.
                overridePendingTransition(0, 0)
            }
        } else {
            val mediaRouter = getSystemService(MEDIA_ROUTER_SERVICE) as MediaRouter
            val type = MediaRouter.ROUTE_TYPE_LIVE_VIDEO
            val route = mediaRouter.getSelectedRoute(type)
            //创建Presentation对象显示一个UI
            if (route != null) {
                val display = route.presentationDisplay
                if (display != null) {
                    // The Presentation is created and shown right away with the pre_lock layout on
                    // the route's display.
                    Presentation(this, display).apply {
                        setContentView(R.layout.pre_lock)
                        show()
                    }
                }
            }
        }
    }

    private fun initMainPlay() {
        // The display listener is registered first. On API 23 and above without overlay
        // permission, the settings screen opens with request code 1 and no presentation is created
        // here.
        initDisplayListener()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this))
                startActivityForResult(Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")),
                    1)
            else handlePresentationDisplay()
        } else handlePresentationDisplay()
    }

    private fun handlePresentationDisplay() {
        val mediaRouter = getSystemService(MEDIA_ROUTER_SERVICE) as MediaRouter
        // The route is looked up by the numeric type 2003, unlike the named constant used in
        // updatePresentation.
        val presentationDisplay = mediaRouter.getSelectedRoute(2003)?.presentationDisplay
        presentationDisplay?.let { createDisplay(it.displayId) }
    }

    private fun initDisplayListener() {
        mDisplayListener = object : DisplayListener {
            // Every added display gets a new LockPresentation. Any removal dismisses the current
            // presentation, whichever display was removed.
            override fun onDisplayAdded(displayId: Int) { createDisplay(displayId) }
            override fun onDisplayRemoved(displayId: Int) {
                if (customPresentation != null) {
                    customPresentation!!.dismiss()
                    customPresentation = null
                }
            }
            override fun onDisplayChanged(displayId: Int) {
                println("display changed$displayId")
            }
        }
        val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // With a null handler, the callbacks run on the looper of the calling thread.
        displayManager.registerDisplayListener(mDisplayListener, null)
    }

    private fun createDisplay(displayId: Int) { //callback回调
        val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

        val presentationDisplay = displayManager.getDisplay(displayId)
        Log.v("tag", "屏幕数量：${displayManager.displays.size}\tdisplayId：$displayId")
        // Builds the LockPresentation for the display resolved from displayId.
        customPresentation = LockPresentation(this, presentationDisplay)

        // The window type must be set before show; API 26 and above need TYPE_APPLICATION_OVERLAY
        // for overlay windows, while older versions use TYPE_SYSTEM_ALERT. Nothing is shown if the
        // window is null.
        val window = customPresentation!!.window
        if (window != null) {
            //需要在app中对应的mainfest文件中需要加权限android.permission.SYSTEM_ALERT_WINDOW
            //并且 Android 8.0增加了新的窗口类型，为了增强用户体验，限制 App 创建不必要的、恶意的窗口。规定开发者使用 SYSTEM_ALERT_WINDOW 权限创建的窗口类型必须是：TYPE_APPLICATION_OVERLAY
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            else window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
            customPresentation!!.show()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent to this activity is only logged; the screen keeps its state.
        Log.w("$intent")
    }

    override fun onBackPressed() {
        // super is not called, so Back sends the whole task to the background instead of finishing
        // the home screen.
        moveTaskToBack(true)
        Log.w("当前Activity是否位于栈底：$isTaskRoot\t${isPad()}")
    }

    /**
     * Masks the screen-size bits of the configuration; LARGE and XLARGE both count as a pad.
     */
    private fun isPad(): Boolean = (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

}

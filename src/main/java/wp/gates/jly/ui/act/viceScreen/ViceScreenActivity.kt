/*
 * Runs a door-station side screen that switches between a home page, a face-capture page, a
 * doorbell page and a password keypad. The presenter built in createPresenter pushes weather, page
 * switches and camera frames back into the views, while initLayout subscribes to DataCentre
 * LiveData for recording, face enrolment, door plate, call answer and theme changes. Every page
 * change goes through showUi, which leaves one of the four panels visible, tells the presenter the
 * new type, and starts or cancels an animation through GatesAnimTool. Keypad taps play DTMF tones
 * and feed key codes into the password field, and confirm hands the text to the presenter.
 */
package wp.gates.jly.ui.act.viceScreen

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.provider.Settings
import android.view.Display
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import kelvin.yih.framework.common.animation.HeartbeatAnimator
import kelvin.yih.framework.common.interfaces.OnItemClickListener
import kelvin.yih.framework.common.interfaces.TouchEvent
import kelvin.yih.framework.common.utils.DisplayUtil
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.activity.ActivityStackManager
import kelvin.yih.framework.customview.recyclerView.SpaceItemDecoration
import wp.gates.jly.R
import wp.gates.jly.common.FloatCateyeManager
import wp.gates.jly.common.anim.GatesAnimTool
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.faceCamera.GLDisplay
import wp.gates.jly.common.interfaces.DoorwayUiType
import wp.gates.jly.common.interfaces.PreviewState
import wp.gates.jly.common.interfaces.UserEditState
import wp.gates.jly.databinding.ActViceScreenBinding
import wp.gates.jly.model.FaceCameraManage
import wp.gates.jly.model.entity.PasswordKey
import wp.gates.jly.presenter.DoorwayImpl
import wp.gates.jly.presenter.contract.DoorwayContract
import wp.gates.jly.ui.act.BaseActivity
import wp.gates.jly.ui.act.CallCatEyeActivity
import wp.gates.jly.ui.adapter.PasswordKeyAdapter

/**
 * Couples the ActViceScreenBinding views with a DoorwayPresenter; finish and onBackPressed are
 * emptied, so the screen does not close by those paths.
 */
class ViceScreenActivity : BaseActivity<ActViceScreenBinding, DoorwayContract.DoorwayPresenter>() {

    override fun createPresenter(): DoorwayContract.DoorwayPresenter {
        // The anonymous view is the presenter's only way back into the UI: each callback writes
        // straight into vb.
        return DoorwayImpl(object : DoorwayContract.DoorwayView{
            /**[city]城市，[temp]温度，[text]天气文字，[resIcon]天气图片*/
            override fun refreshWeather(city: String, temp: String, text: String, resIcon: Int) {
                vb.actDoorwayWeatherIV.setImageResource(resIcon)
                vb.actDoorwayWeatherTV.text = text
                vb.actDoorwayTempTV.text = temp
                Log.v("天气：${text}")
            }

            // Presenter-driven page switches reuse showUi, so they get the same panel, presenter
            // and animation handling as local taps.
            override fun switchUI(type: Int, anim: Int, loop: Int) {
               showUi(type, anim, loop)
            }

            // Rendering is posted to the surface view's queue; the frame is rendered as a 480 by
            // 768 buffer, and the last argument is 1 when DataCentre reports RGB data and 0
            // otherwise.
            override fun onPreviewFrame(data: ByteArray) {
                val faceSV = vb.actDoorwayCapture.captureFaceSV
                faceSV.post {
                    mDisplay.render(faceSV, 0, false, data, 480, 768, if(DataCentre.getInstance().isRGB) 1 else 0)
                }
            }
        })
    }

    override fun getViewBinding(layoutInflater: LayoutInflater): ActViceScreenBinding {
        return ActViceScreenBinding.inflate(layoutInflater)
    }

    override fun initVariable() {
        // Three columns, so the twelve keys added below form four rows.
        val manager = GridLayoutManager(context, 3)

        //人脸采集界面
        val actDoorwayCapture = vb.actDoorwayCapture
        // Horizontal swipes on this panel go to touchEvent, which forwards them to the presenter.
        actDoorwayCapture.root.setOnTouchListener(touchEvent)
        val captureFaceFTV = actDoorwayCapture.captureFaceFTV
        captureFaceFTV.previewW = 480
        captureFaceFTV.previewH = 760
        // A face rectangle is drawn only while the capture page is visible and the list holds
        // exactly four values; an empty list or one of any other size is ignored.
        DataCentre.getInstance().faceRectLiveData.observe(this){
           if(vb.actDoorwayCapture.root.visibility == View.VISIBLE){
               if(it.isNotEmpty()){
                   if(it.size == 4){
                       captureFaceFTV.post {
                           captureFaceFTV.setFace(it[0], it[1], it[2], it[3])
                       }
                   }
               }
           }
        }
        //启动采集
        val instance = DataCentre.getInstance()
        // Start and finish only publish a UserEditState; the userEditLiveData observer in
        // initLayout does the page change and hint text.
        actDoorwayCapture.captureFaceStartCL.setOnClickListener {
            instance.userEditLiveData.value = UserEditState.ON_START
        }
        //完成采集
        actDoorwayCapture.captureFaceEndCL.setOnClickListener {
            instance.userEditLiveData.value = UserEditState.ON_END
        }

        //门铃界面
        val actDoorwayDoorbell = vb.actDoorwayDoorbell
        // showUi(DOOR_BELL) makes doorbellIV visible, so hiding it has to come after that call or
        // the button would reappear.
        actDoorwayDoorbell.doorbellIV.setOnClickListener {
            //接通，呼叫
            showUi(DoorwayUiType.DOOR_BELL, 4, -1)
            goCallCatEye()
            // The doorbell button stays hidden until isAnswerLiveData fires or showUi(DOOR_BELL) shows it
            // again, so it cannot be tapped twice during one call.
            actDoorwayDoorbell.doorbellIV.visibility = View.INVISIBLE
        }
        actDoorwayDoorbell.doorbellRootCL.setOnTouchListener(touchEvent)
        actDoorwayDoorbell.doorbellCL.setOnTouchListener(touchEvent)

        //数字键
        val actDoorwayKeyboard = vb.actDoorwayKeyboard
        actDoorwayKeyboard.root.setOnTouchListener(touchEvent)
        actDoorwayKeyboard.keyboardNumRV.layoutManager = manager
        // Adds spacing between grid items, with the horizontal gap given in pixels converted from
        // 31 dp.
        actDoorwayKeyboard.keyboardNumRV.addItemDecoration(SpaceItemDecoration(DisplayUtil.dp2px(31, context), 8))
        actDoorwayKeyboard.keyboardNumRV.adapter = adapter
        // Input shorter than six characters is refused with a toast, so "12345" shows the error
        // and "123456" goes to openDoor; onTouch runs in both cases when the text is non-null.
        actDoorwayKeyboard.keyboardConfirmBT.setOnClickListener {
            val text = actDoorwayKeyboard.keyboardNumET.text
            if (text != null) {
                val pwdStr = text.toString()
                if(pwdStr.length >= 6) {
                    mPresenter.openDoor(pwdStr)
                } else{
                    Toast.makeText(context, "密码长度错误！", Toast.LENGTH_SHORT).show()
                }
                mPresenter.onTouch()
            }
        }
        // Adds twelve PasswordKey entries, one per grid cell.
        var count = 12
        while (count >= 1){
            adapter.addData(PasswordKey())
            count--
        }
        // The tone is started with no duration limit in keyPressed and stopped at once by stopTone
        // in the same callback, so each tap gives only a short beep.
        adapter.addOnItemClickListener(object : OnItemClickListener<PasswordKey>{
            override fun onClick(position: Int, data: PasswordKey?, touchType: Int) {
                if (data != null) {
                    keyPressed(data.keyCode)
                }
                stopTone()
                mPresenter.onTouch()
            }
        })
    }

    /**
     * Passes every event straight to the base class.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
       return super.dispatchTouchEvent(ev)
    }

    override fun initLayout() {
        val instance = DataCentre.getInstance()
        // A tap on the home page opens the doorbell page with animation 2 looping 6 times, but not
        // while recording is on.
        vb.actDoorwayCL.setOnClickListener {
            if(!DataCentre.getInstance().isRecord){
                showUi(DoorwayUiType.DOOR_BELL, 2, 6)
            }
        }
        //显示/隐藏页面背景
        vb.actDoorwayDateTV.setOnClickListener {
            val rootIV = vb.actDoorwayRootIV
            rootIV.visibility = if(rootIV.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        //门铃按钮的垂直位置随动画类型调整
        val set = ConstraintSet()
        set.clone(vb.actDoorwayDoorbell.doorbellRootCL)
        // With animType 2 the doorbell card sits near the bottom (bias 0.9); any other type
        // centres it (0.5).
        set.setVerticalBias(vb.actDoorwayDoorbell.doorbellCV.id, if (instance.animType == 2) 0.9F else 0.5F )
        set.applyTo(vb.actDoorwayDoorbell.doorbellRootCL)
        //设置背景
        Glide.with(context).load(instance.themesPath).error(R.mipmap.bg_themes).into(vb.actDoorwayRootIV)
        //录制
        vb.actDoorwayRecordIV.visibility =  showRecord(instance.isRecord)
        //开启录制
        instance.recordLiveData.observe(this) { record: Boolean ->
            vb.actDoorwayRecordIV.visibility = showRecord(record)
            if(!record) FloatCateyeManager.getInstance().dismissRecord()
            Log.v((if (record) "开始" else "结束") + "记录")
        }
        //人脸采集
        instance.userEditLiveData.observe(this) {
            val actDoorwayCapture = vb.actDoorwayCapture
            // The capture panel stays visible for every value except ON_END, which is the value sent by
            // the finish button.
            actDoorwayCapture.captureFaceCL.visibility = if (it == null || it != UserEditState.ON_END) View.VISIBLE else View.GONE
            val captureFaceHintTV = actDoorwayCapture.captureFaceHintTV
            val value: String //提醒话语
            // ON_PREPARE, ON_START and ON_COMPLETE each set their own hint. Any other value, including
            // null and ON_END, pauses the preview, returns to the home page and shows the "preparing"
            // hint. Only ON_PREPARE starts the preview and opens the capture page.
            if (it == null || it != UserEditState.ON_PREPARE) {
                if (it == null || it != UserEditState.ON_START) {
                    if (it == null || it != UserEditState.ON_COMPLETE) {
                        instance.previewStateLiveData.value = PreviewState.ON_PAUSE //提交，表示结束
                        showUi()
                        value = "人脸录入准备中……"
                    } else {
                        value = "人脸录入完成"
                    }
                } else {
                    value = "人脸录入中……"
                }
            } else {
                //开启录入
                instance.previewStateLiveData.value = PreviewState.ON_START
                showUi(DoorwayUiType.CAPTURE_FACE)
                value = "人脸录入准备中……"
            }
            captureFaceHintTV.text = value
        }

        // Mirrors each preview state into GLDisplay so rendering follows the state the capture
        // observer sets.
        instance.previewStateLiveData.observe(this){
            mDisplay.previewState = it
        }

        //门牌显示
        instance.doorPlateLiveData.observe(this){
            showDoorPlate(instance.showDoorPlate)
        }
        // Applies the flag once at start, before any LiveData change arrives.
        showDoorPlate(instance.showDoorPlate)

        //接听
        instance.isAnswerLiveData.observe(this){
            if(it){
                showUi()
            } else{
                showUi(anim = 5)
            }
            vb.actDoorwayDoorbell.doorbellIV.visibility = View.VISIBLE
        }

        //设置背景
        instance.themesPictureLiveData.observe(this){
            // A resId of -1 means no bundled resource, so the file path is loaded instead.
            Glide.with(context).load(if(it.resId != -1) it.resId else it.path).error(R.mipmap.bg_themes).into(vb.actDoorwayRootIV)
        }

        // Any call event sends the screen back to the home page.
        instance.callLiveData.observe(this){
            showUi()
        }

        // Activity.display is only read on API 30 (R) and above, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.v("当前屏幕ID：" + display?.displayId)
        }
        // Starts on the home page with no animation.
        showUi()
        printDisplays()
        DisplayUtil.printDisplayMetrics(this)
    }

    /**
     * Returns the visibility for the record icon and, as a side effect, starts or ends its
     * heartbeat animation to match.
     */
    private fun showRecord(record: Boolean): Int {
        //录制
        return if(record) {
            heartbeatAnim.start()
            View.VISIBLE
        } else{
            heartbeatAnim.end()
            View.GONE
        }
    }

    /**
     * Created on first use, since vb is not ready when the activity is constructed.
     */
    private val heartbeatAnim: HeartbeatAnimator by lazy {
        HeartbeatAnimator(this, vb.actDoorwayRecordIV)
    }

    /**
     * Door plate and weather are mutually exclusive: with doorPlate true, showWeather(false) hides
     * the weather views and returns VISIBLE for the plate. The top plate's text is updated here,
     * but its visibility is set only in showUi.
     */
    private fun showDoorPlate(doorPlate: Boolean) {
        val showWeather = showWeather(!doorPlate)
        vb.actDoorwayDoorPlateTV.visibility = showWeather
        vb.actDoorwayDoorPlateTV.text = DataCentre.getInstance().doorPlate
        vb.actDoorwayTopPlateTV.text = DataCentre.getInstance().doorPlate
    }

    /**
     * Sets the three weather views and returns the opposite visibility, for use by the door plate.
     */
    private fun showWeather(weather: Boolean): Int {
        val isShow = if (weather) View.VISIBLE else View.GONE
        vb.actDoorwayWeatherIV.visibility = isShow
        vb.actDoorwayWeatherTV.visibility = isShow
        vb.actDoorwayTempTV.visibility = isShow
        return if(isShow != View.VISIBLE) View.VISIBLE else View.GONE    //反着返回
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.w(intent.toString())
    }

    /**
     * When CallCatEyeActivity is already on the activity stack, only isCallLiveData is raised;
     * otherwise the camera is opened before the activity is started.
     */
    private fun goCallCatEye(){
        if (ActivityStackManager.instance.searchActivity(CallCatEyeActivity::class.java)) {
            DataCentre.getInstance().isCallLiveData.value = true
        } else{
            FaceCameraManage.instance.openCamera()
            val intent = Intent(this, CallCatEyeActivity::class.java)
            intent.putExtra("isCall", true)
            // NEW_TASK is set alongside REORDER_TO_FRONT for a start on another display.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            //创建要在指定屏幕上显示的选项
            val options = ActivityOptions.makeBasic()
            // The call screen always opens on the default display and never on this screen's
            // display.
            options.launchDisplayId = Display.DEFAULT_DISPLAY
            //跳转门口机
            startActivity(intent, options.toBundle())
        }
    }

    /**@param type 显示页面（DoorwayUiType：主页；人脸采集；门铃；密码键盘）
     * @param anim 动画类型（0：取消动画）
     * @param loop 循环次数   */
    @Synchronized
    private fun showUi(type: Int = DoorwayUiType.DOOR_PLATE, anim: Int = 0, loop: Int = 0){
        // With the defaults, showUi() means the home page with any running animation cancelled.
        Log.d("$type，动画：$anim，$loop")
        // The presenter learns the new type before anything else, so isShowType in the animation
        // listener already sees the new page.
        mPresenter.onShowType(type)
        //0: 主页
        vb.actDoorwayCL.visibility = when(type){
            DoorwayUiType.CAPTURE_FACE -> { //人脸采集页
                vb.actDoorwayDoorbell.root.visibility = View.GONE
                vb.actDoorwayKeyboard.root.visibility = View.GONE
                vb.actDoorwayCapture.root.visibility = View.VISIBLE
                mPresenter.onTouch()
                View.GONE
            }
            DoorwayUiType.DOOR_BELL -> { //门铃页
                vb.actDoorwayCapture.root.visibility = View.GONE
                vb.actDoorwayKeyboard.root.visibility = View.GONE
                vb.actDoorwayDoorbell.root.visibility = View.VISIBLE
                vb.actDoorwayDoorbell.doorbellIV.visibility = View.VISIBLE
                mPresenter.onTouch()
                View.GONE
            }
            DoorwayUiType.KEYBOARD -> { //密码页
                vb.actDoorwayCapture.root.visibility = View.GONE
                vb.actDoorwayDoorbell.root.visibility = View.GONE
                vb.actDoorwayKeyboard.root.visibility = View.VISIBLE
                mPresenter.onTouch()
                View.GONE
            }
            else -> { //主页
                vb.actDoorwayCapture.root.visibility = View.GONE
                vb.actDoorwayDoorbell.root.visibility = View.GONE
                val keyboard = vb.actDoorwayKeyboard
                // Leaving for home clears any half-typed password.
                keyboard.keyboardNumET.setText("")
                keyboard.root.visibility = View.GONE
                View.VISIBLE
            }
        }
        // The top door plate shows only while the home container is hidden, so the plate stays on
        // screen on every page.
        vb.actDoorwayTopPlateTV.visibility = if (vb.actDoorwayCL.visibility == View.GONE) View.VISIBLE else View.GONE
        if (anim != 0) {
            // runAnim returning -1 means the video view is used, otherwise the image view; with
            // animType 2 the chosen view is INVISIBLE, keeping its layout space without showing.
            if(animTool.runAnim(loop, anim) != -1) {
                vb.actDoorwayAnimationIV.visibility = if (DataCentre.getInstance().animType == 2) View.INVISIBLE else View.VISIBLE
            } else{
                vb.actDoorwayVV.visibility = if (DataCentre.getInstance().animType == 2) View.INVISIBLE else View.VISIBLE
            }
        } else{
            // The same -1 result from cancelAnim decides whether the video view or the image view
            // is hidden.
            if (animTool.cancelAnim() != -1) {
                vb.actDoorwayAnimationIV.visibility = View.GONE
            } else{
                vb.actDoorwayVV.visibility = View.GONE
            }
        }
    }

    /**
     * Both animTool and listener are lazy, so their order of declaration does not matter as long
     * as vb exists on first use.
     */
    private val animTool: GatesAnimTool by lazy {
        GatesAnimTool(vb.actDoorwayAnimationIV, vb.actDoorwayVV, listener)
    }

    private val listener: GatesAnimTool.GatesAnimListener by lazy {
        object : GatesAnimTool.GatesAnimListener {
            /**
             * Shows whichever view, video or image, the animation tool reports it is playing.
             */
            override fun onStart(isVideo: Boolean) {
                if (isVideo) {
                    vb.actDoorwayVV.visibility = View.VISIBLE
                } else {
                    vb.actDoorwayAnimationIV.visibility = View.VISIBLE
                }
            }

            override fun onEnd(isVideo: Boolean) {
                // A video that ends while the doorbell page is showing stays visible. In that case
                // the image view is hidden instead.
                if(isVideo && !mPresenter.isShowType(DoorwayUiType.DOOR_BELL)){
                    vb.actDoorwayVV.visibility = View.GONE
                } else{
                    vb.actDoorwayAnimationIV.visibility = View.GONE
                }
            }

            /**
             * A stop or cancel hides whichever view was in use, with no page check.
             */
            override fun onStopOrCancel(isVideo: Boolean) {
                if (isVideo) {
                    vb.actDoorwayVV.visibility = View.GONE
                } else {
                    vb.actDoorwayAnimationIV.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Lazy, so initVariable can attach it to the grid before its declaration in the file.
     */
    private val adapter: PasswordKeyAdapter by lazy {
        PasswordKeyAdapter()
    }

    /**
     * Logs the number of displays, then asks DisplayUtil to print metrics for three fixed screen
     * configurations; nothing here uses the results.
     */
    private fun printDisplays() {
        val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displays = displayManager.getDisplays()
        Log.v("屏幕数量：" + displays.size)
        DisplayUtil.printMetrics(15.6F, 1920, 1080, 0.0F, 0)
        DisplayUtil.printMetrics(11.6F, 1920, 1080, 0.0F, 0)
        DisplayUtil.printMetrics(7.0F, 800, 1280, 0.0F, 0)
    }

    /**
     * Only the end of a horizontal gesture counts, and only beyond 10 dp: left calls
     * moveEvent(false), right calls moveEvent() with its default. Vertical moves are ignored.
     */
    private val touchEvent: TouchEvent by lazy {
        object : TouchEvent() {
            override fun moveLeft(num: Int, moveDp: Float, isEnd: Boolean) {
                if(isEnd){
                    if (moveDp > 10) mPresenter.moveEvent(false)
                }
            }

            override fun moveRight(num: Int, moveDp: Float, isEnd: Boolean) {
                if(isEnd) {
                    if (moveDp > 10) mPresenter.moveEvent()
                }
            }

            override fun moveDown(num: Int, moveDp: Float, isEnd: Boolean) {
            }

            override fun moveUp(num: Int, moveDp: Float, isEnd: Boolean) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the system DTMF setting on each resume, treating a missing value as enabled.
        mDTMFToneEnabled = Settings.System.getInt(contentResolver, Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1
    }

    /**
     * Plays the tone for a given key press and forwards the key to the
     * password input field.
     *
     * @param keyCode  the keyCode of the pressed key.
     */
    private fun keyPressed(keyCode: Int) {
        // Key codes outside 0–9, star and pound play no tone but are still passed to the field
        // below.
        when (keyCode) {
            KeyEvent.KEYCODE_0 -> playTone(ToneGenerator.TONE_DTMF_0, -1)
            KeyEvent.KEYCODE_1 -> playTone(ToneGenerator.TONE_DTMF_1, -1)
            KeyEvent.KEYCODE_2 -> playTone(ToneGenerator.TONE_DTMF_2, -1)
            KeyEvent.KEYCODE_3 -> playTone(ToneGenerator.TONE_DTMF_3, -1)
            KeyEvent.KEYCODE_4 -> playTone(ToneGenerator.TONE_DTMF_4, -1)
            KeyEvent.KEYCODE_5 -> playTone(ToneGenerator.TONE_DTMF_5, -1)
            KeyEvent.KEYCODE_6 -> playTone(ToneGenerator.TONE_DTMF_6, -1)
            KeyEvent.KEYCODE_7 -> playTone(ToneGenerator.TONE_DTMF_7, -1)
            KeyEvent.KEYCODE_8 -> playTone(ToneGenerator.TONE_DTMF_8, -1)
            KeyEvent.KEYCODE_9 -> playTone(ToneGenerator.TONE_DTMF_9, -1)
            KeyEvent.KEYCODE_STAR  -> playTone(ToneGenerator.TONE_DTMF_S, -1)
            KeyEvent.KEYCODE_POUND -> playTone(ToneGenerator.TONE_DTMF_P, -1)
            else -> {}
        }
        // A synthetic ACTION_DOWN event is handed straight to the EditText, so the keypad never
        // depends on a system keyboard.
        val event = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        val keyET = vb.actDoorwayKeyboard.keyboardNumET
        //强制获取焦点，才能获取到键盘事件
        keyET.requestFocus()
        keyET.onKeyDown(keyCode, event)
    }

    /**
     * Updated in onResume; gates both playTone and stopTone.
     */
    private var mDTMFToneEnabled = true
    /**
     * Built on first tone on the DTMF stream at relative volume 80 of ToneGenerator's 0–100 scale.
     */
    private val mToneGenerator: ToneGenerator by lazy { ToneGenerator(AudioManager.STREAM_DTMF, TONE_RELATIVE_VOLUME) }

    @Synchronized
    private fun playTone(tone: Int, durationMs: Int) {
        // if local tone playback is disabled, just return.
        if (!mDTMFToneEnabled) return
        // Tones are skipped in silent and vibrate modes, on top of the DTMF setting.
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // no tone in silent or vibrate mode
        when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> return
            AudioManager.RINGER_MODE_VIBRATE -> return
            else -> {}
        }
        mToneGenerator.startTone(tone, durationMs)
    }

    @Synchronized
    private fun stopTone() {
        // if local tone playback is disabled, just return.
        if (!mDTMFToneEnabled) {
            return
        }
        // When tones are enabled this first access also creates the generator if no tone has
        // played yet.
        mToneGenerator.stopTone()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pauses the capture surface and then releases the GL display that renders into it.
        vb.actDoorwayCapture.captureFaceSV.onPause()
        mDisplay.release()
    }

    /**
     * Lazy, so the renderer exists only once a preview frame, state change or onDestroy touches
     * it.
     */
    private val mDisplay: GLDisplay by lazy {
        GLDisplay()
    }

    companion object {
        /**按键音相对音量*/
        private const val TONE_RELATIVE_VOLUME = 80
    }

    /**
     * Calls to finish() do nothing, so this screen cannot close itself through finish.
     */
    override fun finish() {
        //禁止程序退出
    }

    /**
     * The back key is swallowed; the base handling is never called.
     */
    override fun onBackPressed() {
        //禁止返回键
    }
}

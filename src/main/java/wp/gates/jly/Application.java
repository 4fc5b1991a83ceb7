/*
 * The application entry point, working through the IApplication hooks. It sets debug logging,
 * creates the hardware singleton, starts two foreground services and a maintenance alarm, and sets
 * up crash reporting keyed by the device serial number. The activity callbacks show, switch or
 * hide the floating navigation bar. HomeActivity and ViceScreenActivity are handled differently
 * from every other activity.
 */
package wp.gates.jly;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tencent.bugly.crashreport.CrashReport;

import kelvin.yih.framework.IApplication;
import kelvin.yih.framework.common.utils.Log;

import wp.gates.jly.common.FloatNavbarManager;
import wp.gates.jly.common.constant.DataCentre;
import wp.gates.jly.common.manage.ControlAlarmManager;
import wp.gates.jly.common.manage.SystemManage;
import wp.gates.jly.model.HardwareManage;
import wp.gates.jly.service.CallService;
import wp.gates.jly.service.CaptureCameraService;
import wp.gates.jly.ui.act.HomeActivity;
import wp.gates.jly.ui.act.viceScreen.ViceScreenActivity;

/**
 * @Description: app.
 */
public class Application extends IApplication {
    @Override
    protected void initVariable() {
    }

    @Override
    protected void initSdk() {
        // The debug flag follows the build type. Log.isDebug() is read again when crash reporting
        // starts.
        Log.setIsDebug(BuildConfig.DEBUG);
        // The result is discarded; the call only creates the singleton.
        HardwareManage.getInstance();

        // On newer Android versions, each service started this way must call startForeground soon
        // after it starts. On older versions, ContextCompat falls back to a plain start.
        ContextCompat.startForegroundService(this, new Intent(this, CaptureCameraService.class));
        ContextCompat.startForegroundService(this, new Intent(this, CallService.class));
        ControlAlarmManager.getInstance().systemMaintainAlarm(this);
    }

    @Override
    protected void initCrash() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        String processName = getProcessName();

        // The crash reports are tagged with the channel code and the device serial number.
        strategy.setAppChannel(DataCentre.getInstance().getChannelCode(this));
        strategy.setDeviceID(SystemManage.getInstance().getSerialNo());
        // 设置机型
        strategy.setDeviceModel(strategy.getDeviceID());

        // 在主进程设置信息
        if (!TextUtils.isEmpty(processName) && TextUtils.equals(getPackageName(), processName)) {
            strategy.setUploadProcess(true);
            Log.i(TAG, "主进程上报，序列号：" + strategy.getDeviceID());
        } else {
            strategy.setUploadProcess(false);
        }

        // 第四个参数为用户策略
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", Log.isDebug(), strategy);
        // 设置用户 ID
        CrashReport.setUserId(strategy.getDeviceID());
    }

    @Override
    protected void onActivityStarted(Activity activity, int activityStartCount) {
        // When HomeActivity starts, a bar that is already shown switches to a fixed external app
        // package. Every other activity except ViceScreenActivity hides the bar.
        if (activity instanceof HomeActivity) {
            if (FloatNavbarManager.getInstance().isShown()) {
                FloatNavbarManager.getInstance().switchShowApp("com.huawei.smarthome");
            }
        } else if (!(activity instanceof ViceScreenActivity)) {
            if (FloatNavbarManager.getInstance().isShown()) {
                FloatNavbarManager.getInstance().dismiss();
            }
        }
    }

    @Override
    protected void onActivityStopped(Activity activity, int activityStartCount) {
        // When activityStartCount is 1 and the activity is not ViceScreenActivity, the bar
        // switches to this app's own package.
        if (activityStartCount == 1 && !(activity instanceof ViceScreenActivity)) {
            FloatNavbarManager.getInstance().switchShowApp(getPackageName());
        }
    }

    @Override
    protected void onActivityResumed(Activity activity, int activityResumedCount) {

    }

    @Override
    protected void onActivityDestroyed(Activity activity, int activityCount) {

    }

    @Override
    protected void onActivityPaused(Activity activity, int activityStartCount) {

    }
}

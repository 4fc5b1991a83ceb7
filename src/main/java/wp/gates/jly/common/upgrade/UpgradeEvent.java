/*
 * Callback contract for an app upgrade: the listener gets the upgrade info with a LoadStatus, then
 * download progress, a failure code, or the downloaded APK.
 */
package wp.gates.jly.common.upgrade;

import androidx.annotation.IntDef;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import wp.gates.jly.model.entity.UpgradeInfo;

public interface UpgradeEvent {

    void onUpgrade(UpgradeInfo info, @LoadStatus int status);          //开始升级

    void onProgress(int rate);          //下载进度

    void onFail(String code);           //下载失败

    void done(File apk);                //下载完成

    /**
     * Source-retained IntDef: lint checks the status argument of onUpgrade against these five
     * values, and nothing is checked at runtime.
     */
    @IntDef({LoadStatus.FAIL, LoadStatus.UNKNOWN, LoadStatus.LOADING, LoadStatus.DONE, LoadStatus.REBOOT})
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadStatus {
        int FAIL = -1;
        int UNKNOWN = 0;
        int LOADING = 1;
        int DONE = 2;
        int REBOOT = 3;
    }
}

/*
 * Checks keypad passwords against the local database inside an Observable handed to BaseModel's
 * subscribeMainThread. A stored user with a matching password is returned directly. Otherwise the
 * key is tried as a temporary password, which is valid only inside its start and end window while
 * its counter is positive. Each use of a temporary password decrements the counter, saves it and
 * reports it to the IoT module. A UserInfo with state 3 marks a rejection and turns into an error
 * carrying its remark.
 */
package wp.gates.jly.model

import android.os.SystemClock

import io.reactivex.Observable

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.mvp.model.BaseModel
import kelvin.yih.framework.mvp.model.CallModelBack

import wp.gates.jly.model.entity.TempPassword
import wp.gates.jly.model.entity.UserInfo

class PasswordModel :BaseModel(){

    fun verify(key: String, modelBack: CallModelBack<UserInfo>) {
        val observable = Observable.create<UserInfo> {
            var info: UserInfo? = null
            // An empty key skips every lookup and leaves info null, so the caller gets the "密码错误"
            // error.
            if (key.isNotEmpty()) {
                val result = DatabaseModel.getInstance().whereFind(UserInfo::class.java, "password = ?", key)
                if (result != null) {
                    info = if (result.isEmpty()) {
                        verifyTempPasswd(key)
                    } else {
                        // A null first row also falls back to the temporary-password check.
                        result[0] ?: verifyTempPasswd(key)
                    }
                } else {
                    info = verifyTempPasswd(key)
                }
            }
            info?.apply {
                // State 3 is the rejection marker produced by verifyTempPasswd, and its remark
                // becomes the error message.
                if (this.state != 3) {
                    it.onNext(this)
                } else {
                    it.onError(Throwable(info.remark?: "密码错误"))
                }
            }?: kotlin.run {
                it.onError(Throwable("密码错误"))
            }

        }
        subscribeMainThread(observable,modelBack)
    }

    /**
     * Returns null when the query itself returns null. It returns a state-3 UserInfo when there
     * are no rows or no valid row, and a default UserInfo when a valid temporary password is used.
     */
    private fun verifyTempPasswd(key: String): UserInfo? {
        val time = System.currentTimeMillis()
        var info: UserInfo? = null
        val ps = DatabaseModel.getInstance().whereFind(TempPassword::class.java, "password = ?", key)
        if (ps != null) {
            if (ps.isNotEmpty()) {
                // Both window ends are exclusive, and a null field counts as 0, so an entry
                // without endTime never matches. Example: counter 2, start 1000, end 5000 and now
                // 3000 match, and the counter drops to 1.
                val passwd = ps.firstOrNull { (it.counter ?: 0) > 0 && time > (it.startTime ?: 0L) && time < (it.endTime ?: 0L) }
                if (passwd != null) {
                    //临时密码，并且有效
                    passwd.counter?.let { passwd.counter = it - 1 }
                    DatabaseModel.getInstance().update(passwd)
                    HardwareManage.getInstance().iotModule.updateTempPassword(passwd)
                    // Blocks the emitting thread for 500 ms after the IoT module has been told of
                    // the use.
                    try {
                        SystemClock.sleep(500)
                    } catch (e: Exception) {
                        Log.w(e)
                    }
                    info = UserInfo()
                } else {
                    // With matching rows but none valid, the module gets the no-argument update.
                    HardwareManage.getInstance().iotModule.updateTempPassword()
                    info = UserInfo(3, "密码已失效")
                }
            } else {
                info = UserInfo(3, "密码错误")
            }
        }
        return info
    }

    /**
     * 保存临时密码
     */
    fun saveTempPasswd(passwd: TempPassword) {
        DatabaseModel.getInstance().insertOrUpdate(passwd)
    }

    /**
     * 删除临时密码
     */
    fun delTempPasswd(passwd: TempPassword) {
        DatabaseModel.getInstance().delete(passwd)
    }

    /**
     * Returns true as soon as any UserInfo row has this password, with no check of role or state.
     * An empty key or a null query result gives false.
     */
    fun verifyAdmin(key: String): Boolean {
        var isAdmin = false
        if (key.isNotEmpty()) {
            DatabaseModel.getInstance().whereFind(UserInfo::class.java, "password = ?", key)?.apply {
                if (this.isNotEmpty()) {
                    isAdmin = true
                }
            }
        }
        return isAdmin
    }

}

/*
 * Presenter for the user edit screen: it keeps a local list of UserInfo, runs the query, delete,
 * save and face capture requests through UserModel callbacks, and passes the results to the view.
 * onTouch stamps the time and, while DataCentre.isSnap is on, starts a timer whose check closes
 * UserEditActivity once 30 seconds pass with no touch. onDestroy puts the shared DataCentre flags
 * back to isEdit false and isSnap true.
 */
package wp.gates.jly.presenter

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.MainTimerTask
import kelvin.yih.framework.common.utils.activity.ActivityStackManager
import kelvin.yih.framework.customview.toast.Toast
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.mvp.presenter.BasePresenter
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.interfaces.UserEditState
import wp.gates.jly.model.UserModel
import wp.gates.jly.model.entity.UserInfo
import wp.gates.jly.presenter.contract.UserEditContract
import wp.gates.jly.ui.act.setup.UserEditActivity

/**
 * 用户编辑界面逻辑处理类
 */
class UserEditImpl(val context: Context, view: UserEditContract.UserEditView): BasePresenter<UserEditContract.UserEditView>(view), UserEditContract.UserEditPresenter{

    private val userModel: UserModel by lazy { UserModel() }
    /**所有人员信息**/
    private val allUser: ArrayList<UserInfo> by lazy {
        // Shared by all methods: queryUser replaces its contents, addUser puts a row at the front,
        // and delUser removes a row after the server agrees.
        ArrayList<UserInfo>()
    }

    /**上次接触时间**/
    private var touchTime = 0L
    /**触摸监听延迟：默认触摸停止30s后再检测**/
    private val delayMillis by lazy { 30000L }
    /**触摸监听定时器**/
    private val timer by lazy {
        object: MainTimerTask(){
            override fun mainRun() {
                // Example: touchTime 10,000 and now 45,000 gives 35,000, which is at least 30,000,
                // so the screen closes. A touch at 40,000 instead gives 5,000, and the screen
                // stays open.
                val deltaTime = System.currentTimeMillis() - touchTime
                if(deltaTime >= delayMillis){
                    // The timer stops before the screen closes, so its check does not close the
                    // screen a second time.
                    stop()  //停止定时器自己

                    val mStackManager = ActivityStackManager.instance
                    // The screen is only finished when it is on the activity stack.
                    if (mStackManager.searchActivity(UserEditActivity::class.java))
                        mStackManager.finishActivityClass(UserEditActivity::class.java)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        // These flags live in the DataCentre singleton and outlast this presenter, so leaving the
        // screen restores them. onTouch reads isSnap to decide whether to start the timer.
        super.onDestroy()
        //退出前判断状态
        //如果是在编辑状态退出
        if(DataCentre.instance.isEdit)
            //关闭了编辑状态
            DataCentre.instance.isEdit = false
        //如果不是抓拍状态退出
        if(!DataCentre.instance.isSnap){
            //还原抓拍配置
            DataCentre.instance.isSnap = true
        }
    }

    /**
     * 触摸事件
     */
    override fun onTouch() {
        touchTime = System.currentTimeMillis()
        // Once the timer runs, later touches only move touchTime forward, which pushes back the
        // close.
        if(!timer.isRun())
            //没有处于抓拍状态，无需启动定时器
            if (DataCentre.instance.isSnap)
                timer.start(delayMillis, 3000)
    }

    /**
     * 添加用户
     */
    override fun addUser() {
        // The new UserInfo(0) row stays local until saveUser sends it. toTop true scrolls the view
        // to the new first row.
        val tempUser = UserInfo(0)
        allUser.add(0, tempUser)
        view.refreshUser(allUser, true)
    }

    /**
     * 删除用户
     * @param user 要删除的用户
     */
    override fun delUser(user: UserInfo) {
        // The local list only changes after the model reports success. remove matches by equals,
        // and no refresh happens if no row matches.
        userModel.delUser(user, object : CallModelBack<Boolean> {
            override fun requestSuccess(responseBean: Boolean?) {
                val removeResult = allUser.remove(user)
                //删除成功，则刷新界面
                if(removeResult)
                    view.refreshUser(allUser)
            }

            override fun requestFail(status: Int, message: String?) {
                Log.w("$status，$message")
            }
        })
    }

    /**
     * 重命名用户
     */
    override fun editUser(user: UserInfo) {
        // Only the object's state field changes here: no request is sent and the view is not
        // refreshed.
        user.state = 2
    }

    /**
     * 保持用户备注
     * @param user 要保存的用户
     */
    override fun saveUser(user: UserInfo) {
        // isEdit is cleared before the request, so it stays off even if the save fails.
        DataCentre.instance.isEdit = false
        userModel.saveUser(user, object : CallModelBack<UserInfo>{
            override fun requestSuccess(responseBean: UserInfo?) {
                //判断是否保存成功
                if(responseBean != null){
                    // A null result or a failure leaves the view untouched, and a failure is only
                    // logged.
                    view.notifyItemChanged()
                }
            }

            override fun requestFail(status: Int, message: String?) {
                Log.w("$status，$message")
            }
        })
    }

    /**
     * 查询所有用户
     */
    override fun queryUser() {
        userModel.queryUser(object: CallModelBack<List<UserInfo>>{
            override fun requestSuccess(responseBean: List<UserInfo>?) {
                if(responseBean != null){
                    // A null result keeps the old list.
                    allUser.clear()
                    allUser.addAll(responseBean)
                    view.refreshUser(allUser)
                }
            }

            override fun requestFail(status: Int, message: String?) {
                Log.v((Looper.myLooper() == Looper.getMainLooper()).toString())
                val showFailure = Runnable {
                    Toast.warning(context, message.toString()).show()
                    // Status -2 or 401 also sends the user to the bind screen after the toast.
                    if(status == -2 || status == 401)
                        view.goBindActivity()
                }
                // A toast needs a Looper. Off the main thread, the same steps are posted to the
                // main thread, so the calling thread goes on.
                if(Looper.myLooper() == Looper.getMainLooper()){
                    showFailure.run()
                }
                else{
                    Handler(Looper.getMainLooper()).post(showFailure)
                    Log.w("$status，$message")
                }
            }
        })
    }

    /**
     * 抓拍用户
     */
    override fun captureFace(userInfo: UserInfo) {
        userModel.captureFace(userInfo, object : CallModelBack<UserInfo>{
            override fun requestSuccess(responseBean: UserInfo?) {
                if(responseBean != null){
                    view.notifyItemChanged()
                    // Only a non-null capture result refreshes the item and posts ON_COMPLETE to
                    // other observers of userEditLiveData.
                    DataCentre.instance.userEditLiveData.value = UserEditState.ON_COMPLETE
                }
            }

            override fun requestFail(status: Int, message: String?) {
                Log.w("$status，$message")
            }
        })
    }
}

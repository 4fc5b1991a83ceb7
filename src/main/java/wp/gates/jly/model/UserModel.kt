/*
 * Manages device users on a face-recognition terminal, keeping a local database, a face feature
 * library and a remote user service in step. Public methods such as captureFace, saveUser, delUser
 * and queryUser wrap their work in an Observable and hand it with the caller's CallModelBack to
 * subscribeMainThread. The emitter-taking private overloads bridge the network calls into such an
 * Observable. They push the result to the emitter on success, or report through fail and only
 * complete on failure. The network methods read sdToken from DataCentre and send it as a "token"
 * header.
 */
package wp.gates.jly.model

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.util.HashMap
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.mvp.model.BaseModel
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.net.NetRequestHeaderListener
import kelvin.yih.framework.net.response.ResponseResult
import wp.gates.jly.common.constant.Constant
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.net.NetResult
import wp.gates.jly.model.entity.UserInfo
import wp.gates.jly.model.entity.net.UserDelBody
import wp.gates.jly.model.entity.net.UserSaveBody

/**
 * Nested lambdas reuse the names model and it, so the shadowing warnings are silenced for the
 * whole class.
 */
@Suppress("NAME_SHADOWING")
class UserModel : BaseModel() {

    //人脸识别
    fun captureFace(user: UserInfo, modelBack: CallModelBack<UserInfo>) {
        // Emits the given user once, filled with the first captured frame, then completes.
        val observable = Observable.create<UserInfo> {
            FaceCameraManage.instance.captureFaceOnce(object : FaceCameraManage.FaceCallback {
                // Hints are ignored, so nothing is emitted until a frame arrives.
                override fun onCaptureFaceHint(key: Int, value: String) {
                }

                // faceFile may be null, and then user.file is set to null.
                override fun onCaptureFrame(faceId: String?, faceData: ByteArray?, faceFile: File?) {
                    user.faceData = faceData
                    user.file = faceFile?.path
                    it.onNext(user)
                    it.onComplete()
                }

                // 30 * 1000 gives a value of 30000.
                override fun getTimeOut(): Int {
                    return 30 * 1000
                }
            })
        }
        subscribeMainThread(observable, modelBack)
    }

    //新增或修改用户
    fun saveUser(user: UserInfo, modelBack: CallModelBack<UserInfo>) {
        // The database write happens first and is not undone when the face data check below fails.
        val observable = Observable.create<UserInfo> {
            DatabaseModel.getInstance().insertOrUpdate(user)
            // saved is true only when both faceId and faceData are non-null and the face was
            // written to the library under faceId. Otherwise it is false (no faceData) or null (no
            // faceId).
            val saved = user.faceId?.toInt()?.let { faceId ->
                user.faceData?.let { faceData ->
                    FaceCameraManage.instance.insertOrUpdateFaceId(faceId.toString(), faceData)
                    user.state = 1
                    it.onNext(user)
                    it.onComplete()
                    true
                } ?: false
            }
            // Covers both false and null, so a missing faceId or missing faceData reports -1 to
            // modelBack and completes without emitting.
            if (saved != true) {
                fail(-1, "未检测到人脸数据！", modelBack)
                it.onComplete()
            }
        }
        subscribeMainThread(observable, modelBack)
    }

    /**
     * Picks edit or add from userId. For example, userId 7 goes to editUser, while a null or 0
     * userId is treated as 0 and goes to addUser.
     */
    private fun saveUser(user: UserInfo, modelBack: CallModelBack<UserInfo>, emitter: ObservableEmitter<UserInfo>) {
        val body = UserSaveBody()
        body.deviceId = DataCentre.getInstance().deviceId
        body.userId = user.userId
        body.mobile = user.phone
        body.userName = user.name
        body.password = user.password
        val modelCallBack = object : CallModelBack<Any> {
            override fun requestSuccess(responseBean: Any?) {
                // Emits the local user rather than the server response.
                emitter.onNext(user)
                emitter.onComplete()
            }

            override fun requestFail(status: Int, message: String?) {
                // The failure goes to modelBack directly, and the emitter is only completed, so
                // its subscriber sees no item.
                this@UserModel.fail(status, message, modelBack)
                emitter.onComplete()
            }
        }
        if ((user.userId ?: 0L) > 0L) {
            editUser(body, modelCallBack)
        } else {
            addUser(body, modelCallBack)
        }
    }

    //删除用户
    fun delUser(user: UserInfo, modelBack: CallModelBack<Boolean>) {
        val observable = Observable.create<Boolean> {
            // A user without an id is not removed from the library or the database, yet true is
            // still emitted.
            user.id?.toInt()?.let { id ->
                // The face is in the library under the face id that saveUser stored it with.
                FaceCameraManage.instance.deleteFace((user.faceId ?: id).toString())
                DatabaseModel.getInstance().delete(user)
                // state becomes 3 after deletion, matching saveUser setting 1 after a successful
                // save.
                user.state = 3
                it.onNext(true)
                it.onComplete()
            } ?: run {
                it.onNext(true)
                it.onComplete()
            }
        }
        subscribeMainThread(observable, modelBack)
    }

    private fun delUser(user: UserInfo, modelBack: CallModelBack<Boolean>, emitter: ObservableEmitter<Boolean>) {
        // Without a userId no request is sent and true is emitted, so a user never synced to the
        // server still counts as deleted.
        user.userId?.toLong()?.let { userId ->
            val body = UserDelBody()
            body.deviceId = DataCentre.getInstance().deviceId
            body.userId = userId
            delUser(body, object : CallModelBack<Any> {
                override fun requestSuccess(responseBean: Any?) {
                    emitter.onNext(true)
                    emitter.onComplete()
                }

                override fun requestFail(status: Int, message: String?) {
                    this@UserModel.fail(status, message, modelBack)
                    emitter.onComplete()
                }
            })
        } ?: run {
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    //查询用户
    fun queryUser(modelBack: CallModelBack<List<UserInfo>>) {
        // Loads all users and, when needed, re-syncs the face library from the stored face data
        // before emitting the list.
        val observable = Observable.create<List<UserInfo>> {
            val list = DatabaseModel.getInstance().findAll(UserInfo::class.java)
            val instance = FaceCameraManage.instance
            val userCount = list.size
            // The feature count from the library is compared with the user count to detect a
            // library out of step with the database.
            val faceCount = instance.queryFeatureNum()
            Log.v("$userCount，$faceCount")
            // With no users the library is cleared and a single UserInfo(0) entry is added, so the
            // emitted list is never empty.
            if (userCount == 0) {
                //清除特征库数据
                instance.clearFaceDb()
                list.add(UserInfo(0))
            } else if (userCount != faceCount) {
                list.forEach { user ->
                    user.faceData?.let { data ->
                        user.id?.toInt()?.let {
                            // Under the face id that saveUser stored the face with.
                            instance.insertOrUpdateFaceId((user.faceId ?: it).toString(), data)
                        }
                    }
                }
            }
            // Sorting by id with compareValues places users with a null id first.
            if (list.size > 1)
                list.sortWith { o1, o2 -> compareValues(o1.id, o2.id) }
            it.onNext(list)
            it.onComplete()
        }
        subscribeMainThread(observable, modelBack)
    }

    /**
     * Merges the server list with the local users: a server entry takes id, file and faceData from
     * the first local user that shares its userId or its (non-null) phone.
     */
    private fun deviceUserList(files: List<UserInfo>, modelBack: CallModelBack<List<UserInfo>>, emitter: ObservableEmitter<List<UserInfo>>) {
        // Reuses the public deviceUserList request and adds merging and persisting on its success.
        deviceUserList(object : CallModelBack<List<UserInfo>> {
            override fun requestSuccess(responseBean: List<UserInfo>?) {
                // An empty or null response saves and emits nothing, though onComplete below still
                // runs.
                responseBean?.takeIf { it.isNotEmpty() }?.run {
                    forEach { bean ->
                        // Users without a phone do not match on it.
                        val user = files.firstOrNull { bean.userId == it.userId || bean.phone != null && bean.phone == it.phone }
                        user?.let {
                            bean.id = user.id
                            bean.file = user.file
                            bean.faceData = user.faceData
                        }
                    }
                    // sortedWith returns a new list ordered by userId, with null userIds first.
                    // That copy is what gets saved and emitted.
                    sortedWith { o1, o2 -> compareValues(o1.userId, o2.userId) }.let { users ->
                        DatabaseModel.getInstance().saveAll(users)
                        emitter.onNext(users)
                    }
                }
                // Completes on every success path, including the empty one.
                emitter.onComplete()
            }

            override fun requestFail(status: Int, message: String?) {
                this@UserModel.fail(status, message, modelBack)
                emitter.onComplete()
            }
        })
    }

    fun deviceUserList(modelBack: CallModelBack<List<UserInfo>>) {
        // Without a token no request is made and -2 is reported.
        val sdToken = DataCentre.getInstance().sdToken
        var model = sdToken?.let {
            // deviceId is appended as a query parameter to the list URL.
            getForm("${Constant.ApiUrl.deviceUserList()}?deviceId=${DataCentre.getInstance().deviceId}", object : NetRequestHeaderListener<List<UserInfo>> {
                override fun header(): HashMap<String, String> {
                    val header = HashMap<String, String>()
                    header["token"] = sdToken
                    return header
                }

                override fun request(result: String?): NetResult<List<UserInfo>>? {
                    // The TypeToken keeps the generic NetResult<List<UserInfo>> type, which Gson
                    // could not otherwise recover at runtime.
                    return this@UserModel.fromJson<NetResult<List<UserInfo>>>(result, object : TypeToken<NetResult<List<UserInfo>>>() {}.type)
                }

                override fun requestSuccess(result: ResponseResult<List<UserInfo>>?) {
                    success(result?.data, modelBack)
                }

                override fun requestFail(status: Int, message: String?, result: ResponseResult<List<UserInfo>>?) {
                    fail(status, message, modelBack)
                }
            })
        }
        // Also fires if getForm itself returns null.
        if (model == null) {
            fail(-2, "请先绑定设备！", modelBack)
        }
    }

    fun addUser(body: UserSaveBody, modelBack: CallModelBack<Any>) {
        val sdToken = DataCentre.getInstance().sdToken
        var model = sdToken?.let {
            // The inner model is null when the body cannot be serialized or postJson returns null,
            // which reports -1.
            val model = body.fromJsonString()?.let {
                postJson(Constant.ApiUrl.deviceUserSave(), it, object : NetRequestHeaderListener<Any> {
                    override fun header(): HashMap<String, String> {
                        val header = HashMap<String, String>()
                        header["token"] = sdToken
                        return header
                    }

                    override fun request(result: String?): NetResult<Any>? {
                        return this@UserModel.fromJson<NetResult<Any>>(result, object : TypeToken<NetResult<Any>>() {}.type)
                    }

                    override fun requestSuccess(result: ResponseResult<Any>?) {
                        success(result?.data, modelBack)
                    }

                    override fun requestFail(status: Int, message: String?, result: ResponseResult<Any>?) {
                        fail(status, message, modelBack)
                    }
                })
            }
            if (model == null) {
                fail(-1, "请求参数异常", modelBack)
            }
        }
        // The let lambda ends with an if statement, so the outer model is Unit whenever a token
        // exists. -2 is reported only when sdToken is null.
        if (model == null) {
            fail(-2, "请先登录", modelBack)
        }
    }

    /**
     * Same flow as addUser, but posts to the edit endpoint. saveUser chooses between them by
     * userId.
     */
    fun editUser(body: UserSaveBody, modelBack: CallModelBack<Any>) {
        val sdToken = DataCentre.getInstance().sdToken
        var model = sdToken?.let {
            val model = body.fromJsonString()?.let {
                postJson(Constant.ApiUrl.deviceUserEdit(), it, object : NetRequestHeaderListener<Any> {
                    override fun header(): HashMap<String, String> {
                        val header = HashMap<String, String>()
                        header["token"] = sdToken
                        return header
                    }

                    override fun request(result: String?): NetResult<Any>? {
                        return this@UserModel.fromJson<NetResult<Any>>(result, object : TypeToken<NetResult<Any>>() {}.type)
                    }

                    override fun requestSuccess(result: ResponseResult<Any>?) {
                        success(result?.data, modelBack)
                    }

                    override fun requestFail(status: Int, message: String?, result: ResponseResult<Any>?) {
                        fail(status, message, modelBack)
                    }
                })
            }
            if (model == null) {
                fail(-1, "请求参数异常", modelBack)
            }
        }
        // As in addUser, this fires only when sdToken is null, because the lambda's value is Unit
        // otherwise.
        if (model == null) {
            fail(-2, "请先登录", modelBack)
        }
    }

    fun delUser(body: UserDelBody, modelBack: CallModelBack<Any>) {
        val sdToken = DataCentre.getInstance().sdToken
        var model = sdToken?.let {
            // Sends deviceId and userId as form fields rather than a JSON body.
            postForm(Constant.ApiUrl.deviceUserDelete(), object : NetRequestHeaderListener<Any> {
                override fun header(): HashMap<String, String> {
                    val header = HashMap<String, String>()
                    header["token"] = sdToken
                    return header
                }

                override fun formBody(): HashMap<String, String> {
                    val form = HashMap<String, String>()
                    // Both values are converted with toString before being placed in the form.
                    form["deviceId"] = body.deviceId.toString()
                    form["userId"] = body.userId.toString()
                    return form
                }

                override fun request(result: String?): NetResult<Any>? {
                    return this@UserModel.fromJson<NetResult<Any>>(result, object : TypeToken<NetResult<Any>>() {}.type)
                }

                override fun requestSuccess(result: ResponseResult<Any>?) {
                    success(result?.data, modelBack)
                }

                override fun requestFail(status: Int, message: String?, result: ResponseResult<Any>?) {
                    fail(status, message, modelBack)
                }
            })
        }
        // model is null when there is no token or when postForm returns null, and both cases are
        // reported as -2.
        if (model == null) {
            fail(-2, "请先登录", modelBack)
        }
    }
}

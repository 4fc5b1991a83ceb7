/*
 * Builds a test screen with two lists: test actions whose clicks send commands or values to the
 * IoT module through HardwareManage or switch DataCentre settings, and a log list of timestamped
 * messages sent back by the module. initVariable binds the views, adapters and click listeners.
 * initLayout fills the action list and registers iotState as the module's state callback, so
 * module output appears in adapterLocal. Action clicks go through handleTest, which picks a branch
 * from the entry's position; log-list clicks reach systemProperties, which does nothing.
 */
package wp.gates.jly.ui.act

import android.os.Build
import android.view.LayoutInflater
import kelvin.yih.framework.common.interfaces.OnItemClickListener
import kelvin.yih.framework.common.utils.DateUtils
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.endecode.RSAUtils
import kelvin.yih.framework.mvp.model.CallModelBack
import wp.gates.jly.BuildConfig
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.databinding.ActTestBinding
import wp.gates.jly.model.HardwareManage
import wp.gates.jly.model.entity.TestEntry
import wp.gates.jly.ui.adapter.TestDemoAdapter

/**
 * 测试用，方法不做完整封装
 */
class TestActivity : BaseVActivity<ActTestBinding>() {

    private var adapter = TestDemoAdapter()              // 测试列表适配器

    var adapterLocal = TestDemoAdapter()                        // 状态列表适配器

    /**
     * Created on first access, which happens when setSystemProperties assigns it to the module.
     * Each non-null message is prefixed with the current HH:mm:ss time and passed to adapterLocal
     * inside runOnUiThread, so the adapter is only touched on the main thread. Failures are
     * ignored.
     */
    private val iotState by lazy {
        object : CallModelBack<String> {

            override fun requestSuccess(responseBean: String?) {
                responseBean?.let {
                    val time = DateUtils.longToString(System.currentTimeMillis(), "HH:mm:ss")
                    runOnUiThread { adapterLocal.setData(TestEntry(String.format("%s：%s", time, it))) }
                }
            }

            override fun requestFail(status: Int, message: String?) {
            }

        }
    }

    override fun getViewBinding(layoutInflater: LayoutInflater): ActTestBinding = ActTestBinding.inflate(layoutInflater)

    override fun initVariable() {
        vb?.apply {
            actTestTitleBar.apply {
                incTitleHomeTV.setOnClickListener { onBackPressed() }
                incTitleNameTV.text = "测试界面"
            }
            actTestRV.adapter = adapter             // 测试按钮列表
            actTestLocalRV.adapter = adapterLocal   // 模组数据列表
            val compilationTime = Build.TIME        // 编译时间戳
            // BUILD_TIEM is multiplied by 1000 to turn seconds into milliseconds, as %tc needs;
            // Build.TIME is used unchanged.
            val buildTimeLong = BuildConfig.BUILD_TIEM * 1000L
            actTestBuildTimeTV.text = String.format("系统编译时间：%s\nApp编译时间：%tc", DateUtils.longToString(compilationTime, "yyyy-MM-dd HH:mm:ss"), buildTimeLong)
        }

        // 测试点击事件
        adapter.addOnItemClickListener(object : OnItemClickListener<TestEntry> {
            override fun onClick(position: Int, data: TestEntry?, event: Int) {
                handleTest(data, true)
            }

            override fun onClick(position: Int, data: TestEntry?) {
                handleTest(data, false)
            }
        })

        // 状态点击事件
        adapterLocal.addOnItemClickListener(object : OnItemClickListener<TestEntry> {
            override fun onClick(position: Int, data: TestEntry?, event: Int) {
                systemProperties(data, true)
            }

            override fun onClick(position: Int, data: TestEntry?) {
                systemProperties(data, false)
            }

        })
    }

    override fun initLayout() {
        setTestInfo()
        setSystemProperties()
    }

    /** 设置测试数据*/
    private fun setTestInfo() {
        // Entries are added in the order that the position branches in handleTest expect, from 0
        // to 10.
        val resList: ArrayList<TestEntry> = ArrayList()
        resList.add(TestEntry("1、重启", "AT+Z\r\n"))
        resList.add(TestEntry("2、删除SID属性", "AT+DESID=ALL\r\n"))
        resList.add(TestEntry("3、输入SID AT命令", "AT+SID=lockState@status\$status,lockStatus@status\$status,battery@battery\$level,openEvent@mode\$openEvent,faultCode@fault\$code,publicKey@publicKey\$publicKey#s,encryptedText@encryptedText\$encryptedText#s,tempPasswd2@tempPasswd2\$remoteResult\$startTime#s\$timestamp#s\$endTime#s\$validTimes\r\n"))
        // At index 3 this entry has no branch of its own, so a click on it falls to the else
        // branch of handleTest.
        resList.add(TestEntry("1->2->3->1"))
        resList.add(TestEntry("5、门故障信息", "2"))
        resList.add(TestEntry("6、电池电量", "22"))
        resList.add(TestEntry("7、上报公钥"))
        resList.add(TestEntry("8、门锁状态", 2, "打开/关闭"))
        resList.add(TestEntry("9、在线状态", 2, "在线/离线"))
        resList.add(TestEntry("10、打开/关闭回显功能", 2, "打开/关闭"))
        // The initial toggle type mirrors the current recMode (1 gives type 1, anything else gives
        // 2), matching how branch 10 of handleTest writes recMode back.
        resList.add(TestEntry("11、切换IR RGB", if (DataCentre.getInstance().recMode == 1) 1 else 2, "打开/关闭"))
        adapter.datas = resList
    }

    /** 设置模组属性数据 */
    private fun setSystemProperties() {
        val resList: ArrayList<TestEntry> = ArrayList()
        resList.add(TestEntry("模组日志"))
        adapterLocal.datas = resList
        HardwareManage.getInstance().iotModule.iotState = iotState
    }

    /**
     * 处理点击测试事件
     * @param data  点击的条目
     * @param checkedChange  是否状态更改
     */
    private fun handleTest(data: TestEntry?, checkedChange: Boolean) {
        data?.let {
            // Positions 0 to 2 send the entry's input as an AT command. Positions 7 to 10 read the
            // toggle type, where type 1 means on. Any position without its own branch, such as 3,
            // runs the RSA round-trip.
            when (data.position) {
                0, 1, 2 -> data.inputName?.let { rewriteSid(it) }
                // A non-numeric input is sent as fault code 0.
                4 -> data.inputName?.let { HardwareManage.getInstance().iotModule.faultCode(it.toIntOrNull() ?: 0) }
                6 -> HardwareManage.getInstance().iotModule.reportPublicKey()
                // The battery level is parsed and kept only if it is within 0..100: "22" gives 22,
                // "150" gives 10, and "abc" parses to 0, which is in range and is sent as 0.
                5 -> data.inputName?.let { HardwareManage.getInstance().iotModule.batteryLevel((it.toIntOrNull() ?: 0).let { level -> if (level in 0..100) level else 10 }) }
                // Type 1 sends 1 and any other type sends 0; branch 8 uses the same rule for
                // lockState.
                7 -> HardwareManage.getInstance().iotModule.lockStatus(if (data.type == 1) 1 else 0)
                8 -> HardwareManage.getInstance().iotModule.lockState(if (data.type == 1) 1 else 0)
                9 -> HardwareManage.getInstance().iotModule.showCmd(data.type == 1)
                10 -> DataCentre.getInstance().recMode = if (data.type == 1) 1 else 2
                else -> {
                    // 加密/解密
                    val tempPasswd2 = "VuUZnI790hf9VcWUk41CYwDY9Y2IEfs4b/306bFEEl7McPI84i0wpMcqe3nLi4rTUlcNI5AXw0P6JlBITzq9REc6hlWyRqfC/sBZzkZjalcykQ5ddaka9LfieV+5OSRHN74AQXcVgGxbrT7xZWMdUbc3MgKMHePqIYOIJ3qlXrxnVCBGb6nf8TlfvfksBRxAGeinXmXxydg6piXnOrWBf/F48iWREar9n3ASqwKEkUDlamKlfpSO4Fi75+6ABBFAEjY9ue2nLkfi0tKdFHF2tBRIjpKkwsU3NBeiz4OA9zEX0/4fJTSIvlL08NDYZRloKcEX+HTBGY76l1in8ss55b=="
                    Log.v(
                        "base64密文：" + tempPasswd2
                                + "\nRSA解密：" + RSAUtils.encryptPrivateKey(tempPasswd2, DataCentre.getInstance().privateKey)
                    )
                    val plainText = "20230621T073946Z11289C6E8369DB123456****2422190320230621T031100Z20230621T061100Z"
                    // A null result from encryptPublicKey becomes an empty string so the log line
                    // can still be built.
                    val encrypted = RSAUtils.encryptPublicKey(plainText, DataCentre.getInstance().publicKey) ?: ""
                    Log.i("base64密文：" + encrypted + "\nRSA解密：" + RSAUtils.encryptPrivateKey(encrypted, DataCentre.getInstance().privateKey))
                }
            }
        }
    }

    /** AT命令重写SID */
    private fun rewriteSid(command: String) {
        // Delegates to HardwareManage, which owns the module connection.
        HardwareManage.getInstance().rewriteSid(command)
    }

    /** 模组属性条目点击，暂不处理 */
    private fun systemProperties(data: TestEntry?, checkedChange: Boolean) {
    }

}

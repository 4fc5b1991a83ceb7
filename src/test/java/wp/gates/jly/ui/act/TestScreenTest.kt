package wp.gates.jly.ui.act

import kelvin.yih.framework.customview.adapter.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SerialDevices
import wp.gates.jly.Run
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.databinding.ItemTestBinding
import wp.gates.jly.ui.adapter.TestDemoAdapter

/** H8: nine taps on the time open the test screen; its rows send reports to the IoT module, switch the recognition mode and list what the module says; a recycled row acts for its new entry only. */
@RunWith(RobolectricTestRunner::class)
class TestScreenTest {

    @Test
    fun nineTapsOpenTestScreenWhoseRowsReachTheModule() {
        Run.start()
        val home = Run.screen<HomeActivity>().vb
        repeat(8) { home.actMainTimeRTV.performClick() }
        Run.until(300) { false }
        assertTrue(runCatching { Run.screen<TestActivity>() }.isFailure)
        home.actMainTimeRTV.performClick()
        assertTrue(Run.opened<TestActivity>())
        val vb = Run.screen<TestActivity>().vb
        val logged = vb.actTestLocalRV.adapter!!.itemCount

        for (row in listOf(3, 4, 5)) Run.tapRow(vb.actTestRV, row)
        fun sent(text: String) = Run.until { SerialDevices.iotModule.received.any { it.contains(text) } }
        assertTrue(sent(""""faultCode":{"code":2}"""))
        assertTrue(sent(""""battery":{"level":22}"""))
        assertTrue(Run.until { vb.actTestLocalRV.adapter!!.itemCount > logged })

        assertEquals(2, DataCentre.getInstance().recMode)
        Run.tapRow(vb.actTestRV, 10)
        ItemTestBinding.bind(vb.actTestRV.findViewHolderForAdapterPosition(10)!!.itemView).itemTestSC.performClick()
        assertEquals(1, DataCentre.getInstance().recMode)

        // Rows scrolled away and bound to other entries, as the list recycles them, act for those entries alone.
        val adapter = vb.actTestRV.adapter as TestDemoAdapter
        for ((row, entry) in listOf(4 to 5, 10 to 9))
            adapter.onBindViewHolder(vb.actTestRV.findViewHolderForAdapterPosition(row) as BaseViewHolder<ItemTestBinding>, entry)
        assertEquals("2", adapter.getItem(4)!!.inputName)
        assertEquals(1, DataCentre.getInstance().recMode)
    }
}

/*
 * Device binding screen that shows a QR code and serial number and closes once binding succeeds.
 * On start the presenter's checkBind receives the DELAY_TIME extra, 0 when missing. After layout
 * the presenter receives the QR image view's width to build the code, and returns it through
 * showQRCode.
 */
package wp.gates.jly.ui.act

import android.graphics.Bitmap
import android.view.LayoutInflater
import kelvin.yih.framework.common.utils.Log
import wp.gates.jly.R
import wp.gates.jly.databinding.ActDeviceBindBinding
import wp.gates.jly.presenter.DeviceBindImpl
import wp.gates.jly.presenter.contract.DeviceBindContract

class DeviceBindActivity :
    BaseActivity<ActDeviceBindBinding, DeviceBindContract.DeviceBindPresenter>() {

    override fun getViewBinding(layoutInflater: LayoutInflater): ActDeviceBindBinding {
        return ActDeviceBindBinding.inflate(layoutInflater)
    }

    override fun initVariable() {
        vb?.actBindTitleBar?.apply {
            incTitleHomeTV.setOnClickListener { onBackPressed() }
            incTitleNameTV.apply {
                setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_setup_title, 0, 0, 0)
                text = "绑定设备"
            }
        }
        mPresenter.checkBind(intent.getLongExtra("DELAY_TIME", 0L))
    }

    override fun initLayout() {
        vb?.actBindSerialIV?.apply {
            // Before layout the logged width and height may still be 0.
            Log.v("width：$width，height：$height")
            // Posting defers the request until the view has been measured, so getQRCode receives
            // the real width.
            post {
                mPresenter.getQRCode(width)
            }
        }
    }

    override fun createPresenter() =
        DeviceBindImpl(object : DeviceBindContract.DeviceBindView {
            override fun showQRCode(serial: String, bm: Bitmap) {
                vb.apply {
                    actBindSerialTV.text = serial
                    actBindSerialIV.setImageBitmap(bm)
                }
            }

            override fun bindingSuccess() {
                // Success only closes the screen; no result is set for the caller.
                finish()
            }
        })
}

/*
 * Binds a presenter to the fragment's view rather than to the fragment itself. A fresh presenter
 * is made in each onViewCreated. Start, resume, pause, stop, state saving and destroy are passed
 * on to it after the base fragment has handled them.
 */
package kelvin.yih.framework.mvp.ui

import android.os.Bundle
import android.view.View

import androidx.viewbinding.ViewBinding

import java.util.Objects

import kelvin.yih.framework.mvp.presenter.IPresenter

abstract class BaseMvpFragment<VB : ViewBinding, P : IPresenter<*>> :
    BaseFragment<VB>() {

    /**
     * Set only in onViewCreated, so every forwarding callback needs that to have run at least
     * once, or the lateinit read throws.
     */
    protected lateinit var mPresenter: P

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A view made again (back stack, pager) gets a new presenter; the one before is done.
        if (this::mPresenter.isInitialized) {
            mPresenter.onDetachView(false)
            mPresenter.onDestroy()
        }
        mPresenter = createPresenter()
        // Fails at once with a NullPointerException if a Java subclass returns null despite the
        // non-null type.
        Objects.requireNonNull(mPresenter, "控制器为空！ 请检查 createPresenter() 是否返回 null ?")
        mPresenter.onCreate(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mPresenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        mPresenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        mPresenter.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDetachView(false)
        mPresenter.onDestroy()
    }

    protected abstract fun createPresenter(): P
}

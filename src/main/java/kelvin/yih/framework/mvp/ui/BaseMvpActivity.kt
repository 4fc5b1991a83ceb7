/*
 * Ties a presenter's lifecycle to an activity's lifecycle. The subclass supplies the presenter
 * through createPresenter, and each lifecycle callback forwards to the matching presenter method.
 * On creation the presenter is called before the base activity; in every later callback the base
 * activity runs first.
 */
package kelvin.yih.framework.mvp.ui

import android.os.Bundle

import androidx.viewbinding.ViewBinding

import kelvin.yih.framework.mvp.presenter.IPresenter

abstract class BaseMvpActivity<VB : ViewBinding, P : IPresenter<*>> :
    BaseActivity<VB>() {

    /**
     * Lateinit, so reading it before onCreate throws.
     */
    lateinit var mPresenter: P
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that the base class's onCreate already sees it.
        mPresenter = createPresenter()
        mPresenter.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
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

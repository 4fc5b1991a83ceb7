/*
 * Base presenter that binds its view when constructed and forwards loading state to it; the
 * lifecycle methods are empty hooks for subclasses.
 */
package kelvin.yih.framework.mvp.presenter

import android.os.Bundle

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.mvp.ui.MvpView

open class BasePresenter<V : MvpView> : IPresenter<V> {

    /**
     * Private, so a presenter cannot be built without a view.
     */
    @Deprecated(message = "绑定View")
    private constructor()

    constructor(view: V) {
        onAttachView(view)
    }

    protected lateinit var view: V

    protected val isViewAttached: Boolean
        get() = view != null

    override fun showLoading() {
        view?.loading(true)
    }

    override fun dismissLoading() {
        view?.loading(false)
    }

    /**
     * Final, so subclasses cannot change how the view is stored; calling it again replaces the
     * bound view.
     */
    final override fun onAttachView(view: V) {
        this.view = view
    }

    private fun _detach(retainInstance: Boolean) {
        Log.d(this.javaClass.simpleName, "解绑！")
    }

    /**
     * Only logs; the view reference stays set after detaching.
     */
    override fun onDetachView(retainInstance: Boolean) {
        _detach(retainInstance)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {

    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {

    }

    override fun onStart() {

    }

    override fun onRestart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

    }

}

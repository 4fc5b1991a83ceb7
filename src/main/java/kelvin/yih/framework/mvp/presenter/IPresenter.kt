package kelvin.yih.framework.mvp.presenter

import android.os.Bundle

import kelvin.yih.framework.mvp.ui.MvpView

/**
 * Presenter contract: the view it drives, and the host's lifecycle passed on to it.
 */
interface IPresenter<V : MvpView> {

    fun showLoading()

    fun dismissLoading()

    fun onAttachView(view: V)

    fun onDetachView(retainInstance: Boolean)

    fun onCreate(savedInstanceState: Bundle?)

    fun onRestoreInstanceState(savedInstanceState: Bundle?)

    fun onSaveInstanceState(savedInstanceState: Bundle)

    fun onStart()

    fun onRestart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()
}

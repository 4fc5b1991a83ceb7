/*
 * Contract between the user edit screen and UserEditImpl: the presenter turns add, delete, rename,
 * save, query, capture and touch events into list changes, and the view redraws through
 * notifyItemChanged or refreshUser, or opens the bind screen.
 */
package wp.gates.jly.presenter.contract

import kelvin.yih.framework.mvp.presenter.IPresenter
import kelvin.yih.framework.mvp.ui.MvpView
import wp.gates.jly.model.entity.UserInfo

/**
 * 用户编辑界面所需的界面接口及Presenter接口
 */
interface UserEditContract {

    /**
     * In UserEditImpl only addUser passes toTop true. Other refreshes keep the default false.
     */
    interface UserEditView: MvpView{
        override fun loading(isShow: Boolean) {}

        /**
         * 刷新列表项
         */
        fun notifyItemChanged()

        /**
         * 刷新用户列表
         * @param users 用户列表
         * @param toTop 是否滚动到顶部
         */
        fun refreshUser(users: List<UserInfo>, toTop: Boolean = false)

        /**
         * 跳转到绑定界面
         */
        fun goBindActivity()
    }

    /**
     * onTouch should be called on every touch, because the presenter's inactivity timer measures
     * time from the last call.
     */
    interface UserEditPresenter: IPresenter<UserEditContract.UserEditView>{

        /**
         * 添加用户
         */
        fun addUser()

        /**
         * 删除用户
         * @param user 要删除的用户
         */
        fun delUser(user: UserInfo)

        /**
         * 重命名用户
         */
        fun editUser(user: UserInfo)

        /**
         * 保持用户备注
         * @param user 要保存的用户
         */
        fun saveUser(user: UserInfo)

        /**
         * 查询所有用户
         */
        fun queryUser()

        /**
         * 触摸事件
         */
        fun onTouch()

        /**
         * 抓拍用户
         */
        fun captureFace(userInfo: UserInfo)

    }
}

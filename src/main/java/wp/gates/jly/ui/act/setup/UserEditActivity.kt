/*
 * Runs a user-management screen that lists user records in a vertical list and routes add, delete,
 * edit and save actions to a presenter. The field index follows the item the list last settled on.
 * editState and editIndex lock the menu to one record while an add or edit is in progress. The
 * presenter answers through the view object by replacing the list data, refreshing items, or
 * moving to DeviceBindActivity. Every touch is also reported to the presenter.
 */
package wp.gates.jly.ui.act.setup

import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kelvin.yih.framework.customview.toast.Toast
import wp.gates.jly.R
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.interfaces.UserEditState
import wp.gates.jly.databinding.ActUserEditBinding
import wp.gates.jly.model.entity.UserInfo
import wp.gates.jly.presenter.UserEditImpl
import wp.gates.jly.presenter.contract.UserEditContract
import wp.gates.jly.ui.act.BaseActivity
import wp.gates.jly.ui.act.DeviceBindActivity
import wp.gates.jly.ui.adapter.UserInfoAdapter

class UserEditActivity : BaseActivity<ActUserEditBinding, UserEditContract.UserEditPresenter>() {

    /**
     * Position of the item the list last settled on; it can be past the end of the data, so each
     * use checks it against the data size first.
     */
    private var index: Int = 0
    /**
     * Direction of the last non-zero vertical scroll, used to choose which visible item to snap to
     * once scrolling stops.
     */
    private var scrolledDown: Boolean = false
    private var userInfo: UserInfo? = null

    private val adapter: UserInfoAdapter by lazy { UserInfoAdapter() }
    /**
     * Position of the record locked by an add or edit, or -1 when no record is locked.
     */
    private var editIndex: Int = -1

    // 0: adding, 1: idle, 2: editing
    private var editState: Int = 1

    /** 设置编辑状态 **/
    private fun setEditState(state: Int) {
        // State only changes when nothing is locked or the focused item is the locked one. For
        // example, with editIndex 3 and index 5, an idle item's state is ignored, editing stays
        // active, and only the menu is redrawn.
        if (editIndex == index || editIndex == -1) {
            // Idle (1) unlocks; editing (2) locks the focused item; adding (0) and any other code
            // lock position 0.
            editIndex = when (state) {
                1 -> -1
                2 -> index
                else -> 0
            }
            editState = state
        }
        refreshMenu()
    }

    override fun getViewBinding(layoutInflater: LayoutInflater): ActUserEditBinding =
        ActUserEditBinding.inflate(layoutInflater)

    override fun createPresenter(): UserEditContract.UserEditPresenter =
        UserEditImpl(this, object : UserEditContract.UserEditView {
            override fun refreshUser(users: List<UserInfo>, toTop: Boolean) {
                adapter.datas = users
                // When toTop is set, focus returns to the first item so later actions target it.
                if (toTop) {
                    index = 0
                    vb.actUserEditRV.smoothScrollToPosition(0)
                }
            }

            override fun notifyItemChanged() {
                // Redraws only the focused item when it is still in range, otherwise the whole
                // list, for example after a removal shrinks the data.
                if (index < adapter.datas.size) {
                    adapter.notifyItemChanged(index)
                } else {
                    adapter.notifyDataSetChanged()
                }
            }

            override fun goBindActivity() {
                val intent = Intent(this@UserEditActivity, DeviceBindActivity::class.java)
                this@UserEditActivity.startActivity(intent)
                // Closes this screen so going back does not return to it.
                this@UserEditActivity.finish()
            }
        })

    override fun initVariable() {

        vb.apply {
            /** titleBar **/
            actUserEditTitleBar.apply {
                incTitleHomeTV.setOnClickListener { onBackPressed() }
                incTitleNameTV.apply {
                    setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_setup_title, 0, 0, 0)
                    text = "用户编辑"
                }
            }

            /** 增加用户按钮 **/
            actUserEditAdd.setOnClickListener {
                // A new add starts only when idle; otherwise the list scrolls back to the locked
                // record.
                if (editState == 1) {
                    setEditState(0)
                    mPresenter.addUser()
                } else {
                    if (editIndex != -1) {
                        vb.actUserEditRV.smoothScrollToPosition(editIndex)
                    }
                }
            }

            /** 删除用户按钮 **/
            actUserEditDel.setOnClickListener {
                // Deletes only a valid focused item, but always returns to idle.
                if (index < adapter.datas.size) {
                    mPresenter.delUser(adapter.datas[index])
                }
                setEditState(1)
            }

            /** 用户编辑按钮 **/
            actUserEditEdit.setOnClickListener {
                if (editState == 1) {
                    if (index < adapter.datas.size) {
                        setEditState(2)
                        mPresenter.editUser(adapter.datas[index])
                        // Redraws the focused item so it shows its new editing state.
                        adapter.notifyItemChanged(index)
                    }
                } else {
                    if (editIndex != -1) {
                        vb.actUserEditRV.smoothScrollToPosition(editIndex)
                    }
                }
            }

            /** 用户保存按钮 **/
            actUserEditSave.setOnClickListener {
                if (index < adapter.datas.size) {
                    val userInfo = adapter.datas[index]
                    // Items in state 1 are not validated. The when returns an error text, or null
                    // after a successful save. Checks run in order: face, then password length
                    // (null counts as 0), then phone.
                    if (userInfo.state != 1) {
                        when {
                            !userInfo.isInsertFace -> "请重新录入人脸！"
                            (userInfo.password?.length ?: 0) < 6 -> "密码长度不小于六位！"
                            userInfo.phone.isNullOrEmpty() -> "请检测手机号码！"
                            else -> {
                                setEditState(1)
                                mPresenter.saveUser(userInfo)
                                null
                            }
                        }?.also {
                            Toast.error(context, it).show()

                        }
                    }
                }
            }

            /** RecyclerView List **/
            val layoutManager = LinearLayoutManager(context)
            actUserEditRV.layoutManager = layoutManager
            actUserEditRV.adapter = this@UserEditActivity.adapter
            actUserEditRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // Scrolling down snaps to the last visible item and scrolling up to
                            // the first.
                            index = if (scrolledDown) {
                                layoutManager.findLastVisibleItemPosition()
                            } else {
                                layoutManager.findFirstVisibleItemPosition()
                            }
                            // Rules out -1, which the layout manager returns when no item is
                            // visible.
                            if (index in 0 until layoutManager.itemCount) {
                                actUserEditRV.smoothScrollToPosition(index)
                                // The item's own state feeds setEditState directly, so it shares
                                // the 0/1/2 codes.
                                setEditState(adapter.datas[index].state)
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (dy != 0) {
                        scrolledDown = dy > 0
                    }
                }
            })

            /** RecyclerView点击事件 **/
            adapter.addOnItemClickListener { _, model, _ ->
                model?.also {
                    // Remembers the clicked user for face capture and sets the shared edit flag.
                    DataCentre.instance.edit = true
                    userInfo = it
                }
            }

        }
    }

    override fun initLayout() {

        mPresenter.queryUser()

        /** 数据更新 **/
        DataCentre.instance.userEditLiveData.observe(this) {
            when (it) {
                // Starts face capture for the last clicked user; does nothing if no user was
                // clicked.
                UserEditState.ON_START -> userInfo?.also { mPresenter.captureFace(it) }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The presenter sees each touch before normal dispatch.
        mPresenter.onTouch()
        return super.dispatchTouchEvent(ev)
    }

    private fun refreshMenu() {
        // Enables all four buttons, then disables the one matching editState. For example,
        // editState 2 disables only Edit.
        vb.actUserEditAdd.isEnabled = true
        vb.actUserEditDel.isEnabled = true
        vb.actUserEditEdit.isEnabled = true
        vb.actUserEditSave.isEnabled = true
        when (editState) {
            1 -> vb.actUserEditSave
            0 -> vb.actUserEditAdd
            2 -> vb.actUserEditEdit
            else -> null
        }?.isEnabled = false
    }

}

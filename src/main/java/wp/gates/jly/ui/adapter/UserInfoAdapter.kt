/*
 * Binds UserInfo rows into editable items. Each holder attaches its text watchers once, and what
 * the user types is written into whichever UserInfo the holder shows at that moment, so edits stay
 * in the list objects until something saves them.
 */
package wp.gates.jly.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.bumptech.glide.Glide
import kelvin.yih.framework.customview.adapter.BaseAdapter
import kelvin.yih.framework.customview.adapter.BaseViewHolder
import wp.gates.jly.R
import wp.gates.jly.databinding.ItemUserInfoBinding
import wp.gates.jly.model.entity.UserInfo

/**
 * The users: face picture and state, id, name, password and phone. A row is edited in place
 * unless its state is 1 (saved); what is typed goes into its UserInfo.
 */
class UserInfoAdapter : BaseAdapter<UserInfo, ItemUserInfoBinding, BaseViewHolder<ItemUserInfoBinding>>() {

    override fun getViewBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup) =
        ItemUserInfoBinding.inflate(layoutInflater, viewGroup, false)

    override fun onCreateViewHolder(view: ItemUserInfoBinding) = BaseViewHolder(view).apply {
        // The watcher acts only while the field has focus, so the setText calls in
        // onBindViewHolder don't write the bound values back. Looking up bindingAdapterPosition at
        // typing time makes a recycled holder write into its current item.
        fun EditText.into(set: UserInfo.(String) -> Unit) = doAfterTextChanged { text ->
            if (hasFocus()) getItem(bindingAdapterPosition)?.set(text.toString())
        }
        view.itemUserInfoNameET.into { name = it }
        view.itemUserInfoPasswordET.into { password = it }
        view.itemUserInfoPhoneET.into { phone = it }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemUserInfoBinding>, position: Int) {
        val user = getItem(position) ?: return
        holder.vb.apply {
            context?.let { Glide.with(it).load(user.file).error(R.mipmap.ic_user).into(itemUserInfoAvatarsIV) }
            itemUserInfoFaceET.text = user.faceInfo
            // userId is shown when set, otherwise id; if both are null the field is empty.
            itemUserInfoIdET.setText((user.userId ?: user.id)?.toString())
            itemUserInfoNameET.setText(user.name)
            itemUserInfoPasswordET.setText(user.password)
            itemUserInfoPhoneET.setText(user.phone)
            // Only state 1 locks name, password and phone; any other state, including null, leaves
            // them editable.
            val editable = user.state != 1
            listOf(itemUserInfoNameET, itemUserInfoPasswordET, itemUserInfoPhoneET).forEach { it.isEnabled = editable }
            // The id is never editable.
            itemUserInfoIdET.isEnabled = false
        }
        // The position is captured at bind time and reported with item type 0.
        holder.itemView.setOnClickListener { onItemClick(position, user, 0) }
    }
}

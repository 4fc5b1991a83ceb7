/*
 * Binds a twelve-cell keypad grid of KeyValue items, mapped like a phone pad: 1 to 9 in the first
 * nine cells, then *, 0 and #. Each bind fills in the key code of an item that has no key, based
 * on its position. It also sets the label and routes taps to BaseAdapter.onItemClick.
 */
package kelvin.yih.framework.customview.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kelvin.yih.framework.databinding.ItemKeyBinding
import kelvin.yih.framework.mvp.model.KeyValue

class KeyAdapter: BaseAdapter<KeyValue, ItemKeyBinding, BaseViewHolder<ItemKeyBinding>>() {
    override fun onCreateViewHolder(view: ItemKeyBinding) = BaseViewHolder(view)
    override fun getViewBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ItemKeyBinding {
        return ItemKeyBinding.inflate(layoutInflater, viewGroup, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseViewHolder<ItemKeyBinding>, position: Int) {
        val data = getItem(position)
        holder.vb.apply {
            //如果key为空，补上键码
            if (TextUtils.isEmpty(data?.key)) {
                //根据位置，对键盘位置对应的键码赋值
                val keyCode = when (position) {
                    0 -> KeyEvent.KEYCODE_1
                    1 -> KeyEvent.KEYCODE_2
                    2 -> KeyEvent.KEYCODE_3
                    3 -> KeyEvent.KEYCODE_4
                    4 -> KeyEvent.KEYCODE_5
                    5 -> KeyEvent.KEYCODE_6
                    6 -> KeyEvent.KEYCODE_7
                    7 -> KeyEvent.KEYCODE_8
                    8 -> KeyEvent.KEYCODE_9
                    9 -> KeyEvent.KEYCODE_STAR
                    10 -> KeyEvent.KEYCODE_0
                    11 -> KeyEvent.KEYCODE_POUND
                    else -> null
                }
                keyCode?.let { data?.keyCode = it }
            }
            //在键盘第10个和第12个隐藏文本，隐藏不代表它不占位置
            itemKeyNameTV.visibility = if (position == 9 || position == 11) View.INVISIBLE else View.VISIBLE
            itemKeyNameTV.text = data?.key
            // The tap reports clickEvent 0, and nothing is reported when getItem returned null for
            // this position.
            root.setOnClickListener { data?.let { item -> onItemClick(position, item, 0) } }
        }
    }
}

/*
 * Lists Speech entries and highlights the one whose id equals DataCentre.animType. The highlighted
 * row is remembered in index so that a tap can move the highlight and rebind the old row.
 */
package wp.gates.jly.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import kelvin.yih.framework.customview.adapter.BaseAdapter
import kelvin.yih.framework.customview.adapter.BaseViewHolder
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.databinding.ItemSpeechBinding
import wp.gates.jly.model.entity.Speech

class SpeechAdapter : BaseAdapter<Speech, ItemSpeechBinding, BaseViewHolder<ItemSpeechBinding>>() {
    /**
     * Stays -1 until a bound row matches animType, since only binding sets it.
     */
    private var index = -1
    override fun onCreateViewHolder(view: ItemSpeechBinding): BaseViewHolder<ItemSpeechBinding> {
        return BaseViewHolder(view)
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup): ItemSpeechBinding {
        return ItemSpeechBinding.inflate(inflater,viewGroup,false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemSpeechBinding>, position: Int) {
        val model = getItem(position)
        holder.vb?.run {
            itemSpeechNameTV.text = model?.name
            // Selection is recomputed from animType on every bind, not from index.
            itemSpeechNameTV.isSelected = model?.id == DataCentre.instance.animType

            if (itemSpeechNameTV.isSelected){
                index = position
            }

            root.setOnClickListener {
                // Taps do nothing while no row is recorded as selected, and on the
                // already-selected row. Example: index 2, tap row 5 calls onItemClick(5, model,
                // 0), rebinds row 2 so its selection is recomputed, sets index to 5 and marks row
                // 5 directly.
                if (index != -1 && index != position){
                    model?.let {
                        onItemClick(position,it,0)
                        notifyItemChanged(index)
                        index = position
                        itemSpeechNameTV.isSelected = true
                    }
                }
            }
        }
    }
}

/*
 * Lists VideoInfo time labels and keeps one highlighted row through index. Setting index rebinds
 * the previous and new rows, and onBindViewHolder colours each card by whether its position equals
 * index. A tap notifies the listener first and then moves the highlight to that row.
 */
package wp.gates.jly.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import kelvin.yih.framework.customview.adapter.BaseAdapter
import kelvin.yih.framework.customview.adapter.BaseViewHolder
import wp.gates.jly.databinding.ItemVideoIndexBinding
import wp.gates.jly.model.entity.VideoInfo

class VideoIndexAdapter : BaseAdapter<VideoInfo, ItemVideoIndexBinding, BaseViewHolder<ItemVideoIndexBinding>>() {
    /**
     * The last highlighted row, kept so the setter can rebind it when the highlight moves.
     */
    private var indexOld = -1
    var index: Int = -1
        set(value) {
            // Assigning the same value does nothing.
            if (field != value) {
                field = value
                // Skips -1 and positions beyond datas.size. Example with 5 items: going from 1 to
                // 3 rebinds rows 1 and 3 and sets indexOld to 3.
                if (indexOld != -1 && indexOld < datas.size) {
                    notifyItemChanged(indexOld)
                }
                if (value != -1 && value < datas.size) {
                    notifyItemChanged(field)
                }

                indexOld = field
            }
        }
    override fun onCreateViewHolder(view: ItemVideoIndexBinding): BaseViewHolder<ItemVideoIndexBinding> {
        return BaseViewHolder(view)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): ItemVideoIndexBinding {
        return ItemVideoIndexBinding.inflate(inflater, viewGroup, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemVideoIndexBinding>, position: Int) {
        val info = getItem(position)

        holder.vb.run {
            itemVideoTV.text = info?.time

            itemVideoTV.isSelected = index == position
            if (itemVideoTV.isSelected){
                // The selected card is white at about half opacity; others are white at about 20%.
                itemVideoCV.setCardBackgroundColor(Color.parseColor("#80FFFFFF"))
            }else{
                itemVideoCV.setCardBackgroundColor(Color.parseColor("#33FFFFFF"))
            }
        }

        holder.itemView.setOnClickListener {
            // The listener runs before index changes, so during the call index still holds the
            // previous row.
            listener?.onClick(position,info)
            index = position
        }
    }
}

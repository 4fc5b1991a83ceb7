/*
 * Binds VideoInfo entries to rows showing date, time and an image Glide loads from the entry's
 * file, and reports taps to the listener with the position and entry.
 */
package wp.gates.jly.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import kelvin.yih.framework.customview.adapter.BaseAdapter
import kelvin.yih.framework.customview.adapter.BaseViewHolder
import wp.gates.jly.databinding.ItemVideoBinding
import wp.gates.jly.model.entity.VideoInfo

class VideoAdapter : BaseAdapter<VideoInfo, ItemVideoBinding, BaseViewHolder<ItemVideoBinding>>() {

    override fun onCreateViewHolder(view: ItemVideoBinding): BaseViewHolder<ItemVideoBinding> {
        return BaseViewHolder(view)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): ItemVideoBinding {
        return ItemVideoBinding.inflate(inflater, viewGroup, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemVideoBinding>, position: Int) {
        val info = getItem(position)

        holder.vb.run {
            // A null entry sets both texts to null.
            itemVideoDateTV.text = info?.date
            itemVideoTimeTV.text = info?.time

            // info?.file is passed to Glide as is, so a null entry gives Glide a null model.
            context?.let {
                Glide.with(it)
                    .load(info?.file)
                    .into(itemVideoIV)
            }
        }

        // The position is the one captured when this row was last bound.
        holder.itemView.setOnClickListener {
            listener?.onClick(position,info)
        }
    }
}

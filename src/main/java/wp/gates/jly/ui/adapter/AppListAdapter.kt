/*
 * Binds installed-app entries (AppUtils.AppInfo) to rows that show the app's name and a
 * Glide-loaded icon, and forwards taps to the adapter's listener with the position and entry.
 */
package wp.gates.jly.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import kelvin.yih.framework.customview.adapter.BaseAdapter
import kelvin.yih.framework.customview.adapter.BaseViewHolder
import kelvin.yih.framework.common.utils.AppUtils
import wp.gates.jly.databinding.ItemAppBinding

class AppListAdapter : BaseAdapter<AppUtils.AppInfo, ItemAppBinding, BaseViewHolder<ItemAppBinding>>() {
    override fun onCreateViewHolder(view: ItemAppBinding): BaseViewHolder<ItemAppBinding> {
        return BaseViewHolder(view)
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup): ItemAppBinding {
        return ItemAppBinding.inflate(inflater, viewGroup, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemAppBinding>, position: Int) {
        // getItem may return null; the row then gets null text and the click passes null info.
        val info = getItem(position)

        holder.vb.run {
            itemAppTV.text = info?.name
            // With no context the icon load is skipped, so a recycled row keeps its previous
            // image.
            context?.let {
                Glide.with(it)
                    .load(info?.icon)
                    .into(itemAppIV)
            }
        }

        // The position is captured at bind time, so it stays stale until the row is rebound.
        holder.itemView.setOnClickListener {
            listener?.onClick(position,info)
        }
    }
}

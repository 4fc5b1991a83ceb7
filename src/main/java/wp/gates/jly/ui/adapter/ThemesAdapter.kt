/*
 * Shows theme pictures as thumbnails. Each loads from its drawable resource or, when resId is -1,
 * from its path, and taps go to the listener with the position and item.
 */
package wp.gates.jly.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import kelvin.yih.framework.customview.adapter.BaseAdapter
import kelvin.yih.framework.customview.adapter.BaseViewHolder
import wp.gates.jly.databinding.ItemThemesBinding
import wp.gates.jly.model.entity.ThemesPicture

class ThemesAdapter : BaseAdapter<ThemesPicture, ItemThemesBinding, BaseViewHolder<ItemThemesBinding>>() {
    override fun onCreateViewHolder(view: ItemThemesBinding): BaseViewHolder<ItemThemesBinding> {
        return BaseViewHolder(view)
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup): ItemThemesBinding {
        return ItemThemesBinding.inflate(inflater,viewGroup,false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemThemesBinding>, position: Int) {
        val themes = getItem(position)
        holder.vb.run {
            context?.let {
                // A null item or null context leaves the ImageView untouched.
                if (themes != null) {
                    Glide.with(it)
                        .load(
                            if (themes.resId != -1) themes.resId else themes.path
                        )
                        .into(itemThemesIV)
                }
            }
        }
        // The listener receives the item even when it is null.
        holder.itemView.setOnClickListener {
            listener?.onClick(position,themes)
        }
    }
}

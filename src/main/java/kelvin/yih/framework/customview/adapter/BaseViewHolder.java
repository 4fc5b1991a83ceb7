package kelvin.yih.framework.customview.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a ViewBinding, using its root as the item view and exposing it as vb to adapters.
 */
public class BaseViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
    public VB vb;

    public BaseViewHolder(VB binding) {
        super(binding.getRoot());
        vb = binding;
    }
}

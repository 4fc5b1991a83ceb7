package wp.gates.jly.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import kelvin.yih.framework.customview.adapter.BaseAdapter;
import kelvin.yih.framework.customview.adapter.BaseViewHolder;

import wp.gates.jly.R;
import wp.gates.jly.databinding.ItemTestBinding;
import wp.gates.jly.model.entity.TestEntry;

public class TestDemoAdapter extends BaseAdapter<TestEntry, ItemTestBinding, BaseViewHolder<ItemTestBinding>> {

    @Override
    protected BaseViewHolder<ItemTestBinding> onCreateViewHolder(ItemTestBinding viewBinding) {
        return new BaseViewHolder<>(viewBinding);
    }

    @Override
    protected ItemTestBinding getViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemTestBinding.inflate(inflater, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ItemTestBinding> holder, int position) {
        TestEntry test = getItem(position);
        // The switch callback below fires later and reports this stored position, which is the
        // adapter position as of the last bind.
        test.position = holder.getAdapterPosition();
        holder.vb.itemTestNameTV.setText(String.format("%s\t%s", position, test.name));
        // A recycled row still holds the watcher of the item it showed before; it goes first, so
        // the new text and later typing reach only this item.
        TextWatcher oldWatcher = (TextWatcher) holder.vb.itemTestInputET.getTag();
        if (oldWatcher != null) {
            holder.vb.itemTestInputET.removeTextChangedListener(oldWatcher);
        }
        holder.vb.itemTestInputET.setText(test.inputName);
        holder.vb.itemTestInputET.setVisibility(test.input ? View.VISIBLE : View.GONE);
        holder.vb.itemTestSC.setText(test.typeName);
        holder.vb.itemTestSC.setVisibility(test.type != 0 ? View.VISIBLE : View.GONE);
        if (test.type != 0) {
            // setChecked runs with no listener installed, neither the new one nor that of the item
            // the row showed before, so binding does not report a change. A toggle writes type
            // back as 1 or 2 and reports it with 0 as the third argument.
            holder.vb.itemTestSC.setOnCheckedChangeListener(null);
            holder.vb.itemTestSC.setChecked(test.type == 1);
            holder.vb.itemTestSC.setOnCheckedChangeListener((buttonView, isChecked) -> {
                test.type = isChecked ? 1 : 2;
                onItemClick(test.position, test, 0);
            });
        }
        // Every edit is copied into inputName, so a rebind shows the last typed text.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                test.inputName = s.toString();
            }
        };
        holder.vb.itemTestInputET.addTextChangedListener(watcher);
        holder.vb.itemTestInputET.setTag(watcher);
        // Rows alternate colour by even or odd position.
        holder.itemView.setBackgroundColor(getContext().getResources().getColor(position % 2 == 0 ? R.color.btColor : R.color.teal_700));
        holder.itemView.setOnClickListener(v -> {
            if (getListener() != null) {
                // This uses the holder's position at click time, not the position captured at
                // bind.
                getListener().onClick(holder.getAdapterPosition(), test);
            }
        });
        holder.itemView.setTag(test);
    }
}

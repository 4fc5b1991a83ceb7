/*
 * Keeps a RecyclerView adapter's items in one mutable list that the adapter owns, and leaves
 * inflation and binding to subclasses. onCreateViewHolder records the parent's context, asks the
 * subclass for a ViewBinding through getViewBinding, then wraps that binding with the subclass's
 * onCreateViewHolder(VB). The data helpers change that same backing list. The datas setter,
 * setData, clearDatas and remove end with notifyDataSetChanged, while addDatas, addData and
 * datasClear leave notifying to the caller. Subclasses report item clicks through onItemClick to
 * the single listener set by addOnItemClickListener.
 */
package kelvin.yih.framework.customview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import kelvin.yih.framework.common.interfaces.OnItemClickListener

abstract class BaseAdapter<D, VB: ViewBinding, V : BaseViewHolder<VB>> : RecyclerView.Adapter<V> {
    protected var context: Context? = null
        private set
    protected var recyclerView: RecyclerView? = null
    /**
     * The setter never replaces the backing list. It empties the current list and copies the given
     * items in, so the MutableList casts below always work on the list this adapter created. Later
     * changes to the caller's list do not reach the adapter.
     */
    var datas: List<D> = arrayListOf()
        set(datas) {
            datasClear()
            addDatas(datas)
            notifyDataSetChanged()
        }

    /**
     * 构造
     */
    constructor()

    protected var listener: OnItemClickListener<D>? = null

    /**
     * 添加监听事件
     */
    fun addOnItemClickListener(listener: OnItemClickListener<D>) {
        this.listener = listener
    }

    /**
     * 执行回调方法
     */
    fun onItemClick(position: Int, d: D, clickEvent: Int) {
        listener?.onClick(position, d, clickEvent)
    }

    constructor(datas: List<D>) {
        this.datas = datas
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): V{
        // context stays null until the first holder is created, and it is overwritten with each
        // parent's context.
        context = viewGroup.context
        val layoutInflater = LayoutInflater.from(context)
        return onCreateViewHolder(getViewBinding(layoutInflater, viewGroup))
    }

    /**
     * 传入view
     */
    protected abstract fun onCreateViewHolder(view: VB): V

    protected abstract fun getViewBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup): VB

    /**
     * 加多个值
     *
     */
    fun addDatas(datas: List<D>?) {
        if (datas != null)
            (this.datas as MutableList).addAll(datas)
    }

    /**
     * 加单个值
     *
     */
    fun addData(data: D) {
        (datas as MutableList).add(data)
    }

    /**
     * 加单个值并刷新
     *
     */
    fun setData(data: D) {
        addData(data)
        notifyDataSetChanged()
    }

    /**
     * 清除所有值
     * 无刷新
     *
     */
    fun datasClear() {
        (datas as MutableList).clear()
    }

    /**
     * 清除所有值
     * 有刷新
     *
     */
    fun clearDatas() {
        datasClear()
        notifyDataSetChanged()
    }

    /**
     * Positions at or past the end return null instead of throwing, but a negative position is not
     * checked. Example: with 3 items, getItem(3) returns null and getItem(2) returns the last
     * item.
     */
    fun getItem(position: Int): D? {
        return if (position >= datas.size)
            null
        else
            datas[position]
    }

    fun remove(data: D) {
        (datas as MutableList).remove(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return datas.size
    }
}

/*
 * A generic RecyclerView adapter that keeps its items in an internal mutable list and pairs each
 * change to that list with the matching notify call. Subclasses supply only a layout id per view
 * type and a ViewHolder that fills itself from one item in populate. The data property returns
 * that same list typed as read-only.
 */
package anim.dqh.tvw.base.widget

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseRecyclerViewAdapter<T> : androidx.recyclerview.widget.RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder<T>>() {

    protected val mData: MutableList<T> = mutableListOf()

    /**
     * Selection state keyed by position; within this class it is only cleared, in resetSelection.
     */
    val checkedItems: SparseBooleanArray = SparseBooleanArray()
    var checkedItemCount = 0
        private set

    open val data: List<T>
        get() = this.mData

    /**
     * For a position outside 0 until size, this throws IndexOutOfBoundsException with the index
     * and size before the list is touched.
     */
    open fun updateData(position: Int, newData: T) {
        if (position < 0 || position >= this.mData.size) {
            throw IndexOutOfBoundsException("request index [$position], data length: ${this.mData.size}")
        }
        this.mData[position] = newData
        notifyItemChanged(position)
    }

    /**
     * Replaces every item the comparator finds equal to newData (compare returns 0) and notifies
     * each of those indexes; with no match, nothing changes. Indexes are collected first, so the
     * writes happen after the scan.
     */
    open fun updateData(newData: T, comparator: Comparator<T>) {
        val availableIndexes = mData.indices.filter {
            comparator.compare(newData, mData[it]) == 0
        }

        availableIndexes.forEach { index ->
            mData[index] = newData
            notifyItemChanged(index)
        }
    }

    open fun replaceAll(data: List<T>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Appends the item and notifies the new last index: on a list of 4, the item lands at index 4.
     */
    open fun addData(data: T) {
        this.mData.add(data)
        notifyItemInserted(this.mData.size - 1)
    }

    open fun addData(index: Int, data: T) {
        this.mData.add(index, data)
        notifyItemInserted(index)
    }

    /**
     * The inserted range starts at the old size: adding 3 items to a list of 5 notifies positions
     * 5 to 7.
     */
    open fun addAll(data: List<T>) {
        val startPosition = mData.size
        mData.addAll(data)
        notifyItemRangeInserted(startPosition, data.size)
    }

    open fun addAll(index: Int, data: List<T>) {
        val startPosition = index
        mData.addAll(index, data)
        notifyItemRangeInserted(startPosition, data.size)
    }

    /**
     * Removes only the first equal item found by indexOf and returns it; returns null when the
     * item is absent.
     */
    open fun remove(data: T): T? {
        val position = mData.indexOf(data)
        var obj: T? = null
        if (position != -1) {
            obj = mData.removeAt(position)
            notifyItemRemoved(position)
        }
        return obj
    }

    /**
     * Clearing the subList view removes the tail from mData itself: with 5 items and from 2,
     * indexes 2 to 4 are removed and a range of 3 is notified.
     */
    open fun removeAll(from: Int) {
        if (from < (mData.size - 1)) {
            val removeItems = mData.subList(from, mData.size)
            val count = removeItems.size
            removeItems.clear()
            notifyItemRangeRemoved(from, count)
        }
    }

    open fun clear() {
        mData.clear()
        notifyDataSetChanged()
    }

    /**
     * notifyDataSetChanged rebinds every row so none keeps showing a check.
     */
    open fun resetSelection() {
        checkedItems.clear()
        checkedItemCount = 0
        notifyDataSetChanged()
    }

    open fun getItem(position: Int): T {
        return mData[position]
    }

    abstract fun getChildLayoutResource(viewType: Int): Int

    abstract fun createHolder(v: View, viewType: Int): ViewHolder<T>

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself; parent is still
     * passed so the item XML's layout params apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> {
        val res = getChildLayoutResource(viewType)
        val v = LayoutInflater.from(parent.context).inflate(res, parent, false)
        return createHolder(v, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        holder.populate(this.mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * populate does nothing by default; subclasses override it to bind one item, and
     * onBindViewHolder calls it with the item at the bound position.
     */
    open class ViewHolder<T>(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        open fun populate(data: T) {
        }
    }

}

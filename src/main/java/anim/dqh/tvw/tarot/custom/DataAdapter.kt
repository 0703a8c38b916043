/*
 * Feeds a RecyclerView one image per entry of a fixed drawable-id array, using a portrait or
 * landscape item layout depending on a flag set through setLandScape. Binding sets the drawable
 * and stores the position in the ImageView's tag. Each holder forwards clicks on its row to
 * onItemClickListener, passing the holder's current adapter position. The flag is read only when
 * view types are requested, so holders that already exist keep the layout they were inflated with.
 */
package anim.dqh.tvw.tarot.custom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import anim.dqh.tvw.R

class DataAdapter : RecyclerView.Adapter<DataAdapter.ViewHolder>() {
    /**
     * Every entry is the same drawable, so all positions look alike; the array length alone sets
     * getItemCount and the range of valid bind positions.
     */
    private val images: IntArray = intArrayOf(
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,
        R.drawable.ic_tarot,

        )
    /**
     * Nullable; while it is unset, item clicks are ignored.
     */
    var onItemClickListener: OnItemClickListener? = null
    /**
     * When true, getItemViewType returns 1 (the landscape layout); otherwise it returns 0.
     */
    private var isLandScape = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder
        // Only type 0 gets the portrait layout; any other value falls through to the landscape
        // layout.
        if (viewType == 0) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
            viewHolder = ViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_landscape,
                parent, false)
            viewHolder = ViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.imageView.setImageResource(images[position])
        // The tag carries the bound position, so code that holds only the view can read which item
        // it shows.
        holder.imageView.tag = position
    }

    override fun getItemViewType(position: Int): Int {
        // Every position returns the same type, so the whole list switches layouts together.
        return if (!isLandScape) 0 else 1
    }

    fun setLandScape(landScape: Boolean) {
        // Does not notify the adapter, so only view types requested after this call see the new
        // value.
        isLandScape = landScape
    }

    override fun getItemCount(): Int {
        return images.size
    }

    interface OnItemClickListener {
        fun onItemClick(v: View?, pos: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView

        init {
            // Both item layouts need a view with id image, or the non-null assignment fails when
            // the holder is built.
            imageView = itemView.findViewById(R.id.image)
            itemView.setOnClickListener { view: View ->
                if (onItemClickListener != null) {
                    // adapterPosition is the holder's current place in the adapter, so a recycled
                    // holder reports the item it shows now; it can be RecyclerView.NO_POSITION
                    // (-1) while updates are pending.
                    onItemClickListener!!.onItemClick(view, adapterPosition)
                }
            }
        }
    }
}

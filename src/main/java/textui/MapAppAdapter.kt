/*
 * Shows a fixed list of map app entries in a RecyclerView, each row with an icon, a name and an
 * install button. Rows are inflated in onCreateViewHolder, which also attaches the button's click
 * listener once per holder. onBindViewHolder only refreshes the icon and name. A click looks up
 * the entry at the holder's current position and passes it to the MapAppListener.
 */
package textui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.screenshot.R
import app.textselect.MapAppListener
import com.garberex.appcompat.button.COUIButton
import com.oplus.supertext.core.data.MapAppEntity

class MapAppAdapter(private val list: List<MapAppEntity>, private val listener: MapAppListener) : RecyclerView.Adapter<MapAppAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.icon.setImageDrawable(list[position].icon);
        holder.nameView.text = list[position].name;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val root = LayoutInflater.from(parent.context).inflate(R.layout.address_item_map, parent, false)
        val holder = ItemViewHolder(root)
        // Attached once per holder, not per bind; the position is read at click time, so a
        // recycled holder reports the entry it currently shows.
        holder.installButton.setOnClickListener {
            listener.onMapAppSelected(list[holder.layoutPosition])
        }
        return holder
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById(R.id.img_icon) as ImageView;
        val nameView = itemView.findViewById(R.id.tv_name) as TextView;
        val installButton = itemView.findViewById(R.id.btn_install) as COUIButton
    }

}

/*
 * Shows a list of TPP bindings as rows, each with a role icon, a name and a switch. setItems
 * replaces the whole backing list and redraws it. Each row's bind sets the icon from role and
 * state, sets the switch from state, and wires the switch to the listener given through
 * setOnToggleListener. Flipping a switch puts that row into a loading look, which lasts until the
 * row is next bound.
 */
package com.zenleza.mockup.settings.tpp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.R
import com.zenleza.mockup.bindings.ActivationStatus
import com.zenleza.mockup.bindings.ServiceType
import com.zenleza.mockup.bindings.TppBindingModel

class TppAdapter: RecyclerView.Adapter<TppAdapter.TppViewHolder>() {
    /**
     * The listener is read at bind time, so a listener set after rows are shown reaches those rows
     * only when they are bound again.
     */
    private var onToggleListener: ((id: String, isChecked: Boolean) -> Unit)? = null
    private val itemList: MutableList<TppBindingModel> = ArrayList()

    fun setItems(items: List<TppBindingModel>) {
        itemList.clear()
        itemList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy; changes made through it are not shown until the
     * adapter is notified.
     */
    fun getItems() = itemList

    fun setOnToggleListener(listener: ((id: String, isChecked: Boolean) -> Unit)?) {
        onToggleListener = listener
    }

    override fun onBindViewHolder(holder: TppViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item, onToggleListener)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TppViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.moresettings_item_tpp_loadable_switch, parent, false)
        return TppViewHolder(view)
    }

    class TppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.icon)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val progress: ProgressBar = itemView.findViewById(R.id.progress)
        private val switchCompat: SwitchCompat = itemView.findViewById(R.id.switch_compat)

        fun bind(
            item: TppBindingModel,
            listener: ((id: String, isChecked: Boolean) -> Unit)?
            ) {
            // The old listener is removed first because the holder is recycled, and setting
            // isChecked below would otherwise fire the previous item's listener.
            switchCompat.setOnCheckedChangeListener(null)
            title.text = item.tppName

            // The icon depends on both role and state. For example, a PIS item with state Enabled
            // gets the pis_enabled drawable, and the same item in any other state gets the
            // disabled one.
            icon.setImageResource(
                when (item.tppRole) {
                    ServiceType.AIS -> {
                        if(item.state == ActivationStatus.Enabled) {
                            R.drawable.ic_service_permission_ais_enabled
                        } else {
                            R.drawable.ic_service_permission_ais_disabled
                        }
                    }

                    ServiceType.CBPII -> {
                        if(item.state == ActivationStatus.Enabled) {
                            R.drawable.ic_service_permission_cbpii_enabled
                        } else {
                            R.drawable.ic_service_permission_cbpii_disabled
                        }
                    }

                    ServiceType.PIS -> {
                        if(item.state == ActivationStatus.Enabled) {
                            R.drawable.ic_service_permission_pis_enabled
                        } else {
                            R.drawable.ic_service_permission_pis_disabled
                        }
                    }
                }
            )

            // These lines reset the loading look that a recycled row may still show from an
            // earlier toggle.
            switchCompat.isChecked = item.state == ActivationStatus.Enabled
            progress.visibility = View.INVISIBLE
            switchCompat.visibility = View.VISIBLE
            itemView.isEnabled = true


            // The new checked state is read from the switch and sent with the item's tppId. The
            // row is disabled so its click listener stops forwarding taps until the next bind.
            switchCompat.setOnCheckedChangeListener { _, _ ->
                progress.visibility = View.VISIBLE
                switchCompat.visibility = View.INVISIBLE
                itemView.isEnabled = false

                listener?.invoke(item.id.tppId, switchCompat.isChecked)
            }

            // A tap anywhere on the row toggles the switch through performClick, which fires the
            // change listener above.
            itemView.setOnClickListener {
                switchCompat.performClick()
            }
        }
    }
}

/*
 * Shows one access, chosen by the ID in the fragment arguments, from the access list held by a
 * MainViewModel shared with the host activity, and turns its access points into portal buttons.
 * The view is built in setupView, which runs after the view is created and again whenever the
 * observed access list changes, so every step there must cope with being repeated on the same
 * views. Clicks on a portal button go through openPortal, which forwards the request to an
 * externally assigned PortalRequestListener only while the badge is usable. Long clicks can open a
 * popup menu whose entries are also forwarded to that listener as data dump or key update
 * requests.
 */
package com.calmeno.novaccess.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentBadgeBinding
import com.calmeno.novaccess.interfaces.PortalRequestListener
import com.calmeno.novaccess.model.api.Access
import com.calmeno.novaccess.model.api.AccessPoint
import com.calmeno.novaccess.utils.ArgumentKeys
import com.calmeno.novaccess.utils.Defaults
import com.calmeno.novaccess.utils.log
import com.calmeno.novaccess.utils.toPx
import com.calmeno.novaccess.utils.vibrate
import com.calmeno.novaccess.viewmodel.BaseViewModel
import com.calmeno.novaccess.viewmodel.MainViewModel
import com.calmeno.novaccess.views.TextBelowImageButton
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

/**
 * Acts as the AccessPointItemListener for every AccessPointItem it creates, so row clicks, long
 * clicks and menu selections all come back to the methods at the end of this class.
 */
class BadgeFragment : Fragment(), AccessPointItemListener {

    /**
     * Set only inside setupView when an access with the argument ID is found; it stays null until
     * then, and openPortal treats null as not usable.
     */
    var badge: Access? = null
        private set

    /**
     * Computed on first access and then kept; it is null when no activity is attached at that
     * moment, and the activity must be an AppCompatActivity or the cast throws.
     */
    val mViewModel by lazy {
        activity?.let {
            BaseViewModel.init(it as AppCompatActivity, MainViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
        View {
        val binding: FragmentBadgeBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_badge, container,
            false)
        // Gives the layout's binding expressions the same view model instance that setupView and
        // the observers read.
        binding.viewModel = mViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupObservers()
    }

    /**
     * Setup badge view for its content
     */
    private fun setupView() {
        // Bundle.getInt returns 0 when the key is absent, so with arguments present the block
        // still runs and only an access whose id is 0 would match; getOrNull(0) keeps the first
        // match and skips everything when the list is null or has no match.
        arguments?.getInt(ArgumentKeys.BADGE)?.let {
            log("[BADGE] ID: $it", TAG)
            mViewModel?.accesses?.value?.filter { v ->
                v.id == it
            }?.getOrNull(0)?.let { badge ->
                this.badge = badge

                requireView().findViewById<TextView>(R.id.badge_label).text = badge.title
                requireView().findViewById<TextView>(R.id.badge_address_label).text = badge.condominium.address

                val adapter = GroupAdapter<ViewHolder>()

                // If more than a portal
                if (badge.accessPoints.size > 1) {
                    // Hide single portal button
                    requireView().findViewById<TextBelowImageButton>(R.id.main_portal_button).visibility = View.GONE

                    // Show and setup buttons
                    requireView().findViewById<RecyclerView>(R.id.badge_buttons_container).visibility = View.VISIBLE
                    // Two columns, so for example five access points fill three rows, the last row
                    // holding one button.
                    requireView().findViewById<RecyclerView>(R.id.badge_buttons_container).layoutManager =
                        GridLayoutManager(context, 2)
                    badge.accessPoints.forEach { accessPoint ->
                        adapter.add(AccessPointItem(badge.condominium.id, accessPoint, this))
                        // An access point with a Bluetooth address but no keySetAt time gets a key
                        // update request; while portalRequestListener is null the request is
                        // dropped, and because setupView reruns on each list change the same point
                        // can be requested again.
                        if (accessPoint.keySetAt == null && accessPoint.bluetoothAddress != null) {
                            portalRequestListener?.onKeyUpdateNeeded(accessPoint)
                        }
                    }
                }
                else if (badge.accessPoints.size == 1) {
                    requireView().findViewById<RecyclerView>(R.id.badge_buttons_container).visibility = View.GONE
                    requireView().findViewById<TextBelowImageButton>(R.id.main_portal_button).visibility = View.VISIBLE
                    // The size is exactly 1 in this branch, so firstOrNull yields that single
                    // point's title.
                    requireView().findViewById<TextBelowImageButton>(R.id.main_portal_button).findViewById<TextView>(R.id.textView).text =
                            badge.accessPoints.firstOrNull()?.title
                    requireView().findViewById<TextBelowImageButton>(R.id.main_portal_button).setOnClickListener {
                        badge.accessPoints.firstOrNull()?.let { ap ->
                            requireView().findViewById<TextBelowImageButton>(R.id.main_portal_button).setImageResource(R.drawable.ic_opening_portal)
                            // The opening icon is swapped back after 2000 ms; the lookup goes
                            // through view? rather than requireView because the fragment's view
                            // may no longer exist by then.
                            requireView().findViewById<TextBelowImageButton>(R.id.main_portal_button).postDelayed({
                                activity?.runOnUiThread {
                                    // The view is gone if the page was left meanwhile.
                                    view?.findViewById<TextBelowImageButton>(R.id.main_portal_button)?.setImageResource(R.drawable.ic_open_portal)
                                }
                            }, 2000)
                            // Wraps the single point in an AccessPointItem so it travels the same
                            // openPortal path as the grid buttons.
                            val accessPointItem = AccessPointItem(badge.condominium.id, ap, this)
                            openPortal(accessPointItem)
                        }
                    }
                }
                // Badge without access points
                else {
                    requireView().findViewById<RecyclerView>(R.id.badge_buttons_container).visibility = View.GONE
                    requireView().findViewById<TextBelowImageButton>(R.id.main_portal_button).visibility = View.GONE
                }

                // Assigned in every branch, so the grid gets an empty adapter when the badge has
                // zero or one access point.
                requireView().findViewById<RecyclerView>(R.id.badge_buttons_container).adapter = adapter

                context?.let { context ->
                    // Keep the first two children, drop previously added parking spaces
                    val parkingSpacesTitle = requireView().findViewById<LinearLayout>(R.id.badge_parking_space_container).getChildAt(0)
                    val iconView = requireView().findViewById<LinearLayout>(R.id.badge_parking_space_container).getChildAt(1)
                    // Removing everything and re-adding the first two children keeps the header
                    // while discarding chips from an earlier run, so repeated setupView calls do
                    // not duplicate parking spaces.
                    requireView().findViewById<LinearLayout>(R.id.badge_parking_space_container).removeAllViews()
                    requireView().findViewById<LinearLayout>(R.id.badge_parking_space_container).addView(parkingSpacesTitle)
                    requireView().findViewById<LinearLayout>(R.id.badge_parking_space_container).addView(iconView)

                    log("Parking space for access ${badge.title} (${badge.parkingSpaces.size})", TAG)
                    // Each parking space becomes one rounded chip TextView appended after the
                    // header; an empty list leaves only the two kept children.
                    for (parkingSpace in badge.parkingSpaces) {
                        log("Parking space ${parkingSpace.title}", TAG)
                        val tv = TextView(context)
                        tv.text = parkingSpace.title
                        val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                        layoutParams.marginEnd = 8.toPx()
                        tv.layoutParams = layoutParams
                        tv.setPadding(8.toPx(), 4.toPx(), 8.toPx(), 4.toPx())
                        tv.background = ContextCompat.getDrawable(context, R.drawable.bg_dark_inverted_rounded_button)
                        tv.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                        tv.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        requireView().findViewById<LinearLayout>(R.id.badge_parking_space_container).addView(tv)
                    }
                }
            }
        }
    }

    /**
     * Setup observers for items data
     */
    private fun setupObservers() {
        // On click settings button :
        requireView().findViewById<ImageButton>(R.id.badge_settings_button).setOnClickListener {
            // The ID is read again from arguments rather than taken from badge, so the editor
            // opens only if that access is still in the current list and a context is attached.
            arguments?.getInt(ArgumentKeys.BADGE)?.let { id ->
                mViewModel?.accesses?.value?.filter { v ->
                    v.id == id
                }?.getOrNull(0)?.let { access ->
                    context?.let {
                        mViewModel?.goToBadgeEditor(it, id, access.condominium.id)
                    }
                }
            }
        }

        // Observe accesses :
        // Tied to the view, so a recreated view does not add a second observer.
        mViewModel?.accesses?.observe(viewLifecycleOwner, Observer {
            // LiveData delivers its current value when the view lifecycle becomes active, so
            // setupView can run here right after the direct call in onViewCreated and again after
            // every update.
            setupView()
        })
    }

    companion object {
        val TAG = BadgeFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(badgeId: Int) =
            BadgeFragment().apply {
                // The ID lives in the arguments Bundle so it is kept when the system recreates the
                // fragment and is read back by setupView and the settings button.
                arguments = Bundle().apply {
                    putInt(ArgumentKeys.BADGE, badgeId)
                }
            }
    }

    /**
     * Groupie row for one access point; condominiumId travels with it because onOpenRequest needs
     * it alongside the point.
     */
    class AccessPointItem(val condominiumId: Int, val accessPoint: AccessPoint, val listener: AccessPointItemListener?): Item() {

        private var popupMenu: PopupMenu? = null

        override fun bind(viewHolder: ViewHolder, position: Int) {
            viewHolder.itemView.findViewById<AppCompatButton>(R.id.portal_button).text = accessPoint.title
            viewHolder.itemView.findViewById<AppCompatButton>(R.id.portal_button).setOnClickListener {
                listener?.onClick(it as AppCompatButton, this)
            }

            // A new PopupMenu is made on every bind and anchored to this row's button;
            // showContextMenu shows the one from the latest bind, and does nothing before the
            // first bind.
            popupMenu = PopupMenu(viewHolder.itemView.context, viewHolder.itemView.findViewById<AppCompatButton>(R.id.portal_button))
            popupMenu?.menuInflater?.inflate(R.menu.badge_debug_menu, popupMenu?.menu)
            // With a null listener the comparison is false, so the menu click is reported as not
            // handled.
            popupMenu?.setOnMenuItemClickListener { listener?.onMenuItemClick(it, this) == true }

            viewHolder.itemView.findViewById<AppCompatButton>(R.id.portal_button).setOnLongClickListener {
                listener?.onLongClick(it as AppCompatButton, this) == true
            }
        }

        fun showContextMenu() {
            popupMenu?.show()
        }

        override fun getLayout() = R.layout.item_access_point
    }

    /**
     * Assigned from outside; while it is null, open, error, key update and dump requests from this
     * fragment are skipped.
     */
    var portalRequestListener: PortalRequestListener? = null


    override fun onClick(button: AppCompatButton, accessPointItem: AccessPointItem) {
        openPortal(accessPointItem)

        // The request is sent first, then the pressed button shows the open icon, which is
        // replaced by the closed icon 2000 ms later.
        button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_ouverture_portail_ouvert, 0, 0)

        button.postDelayed({
            activity?.runOnUiThread {
                button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_ouverture_portail, 0, 0)
            }
        }, 2000)
    }

    fun openPortal(accessPointItem: AccessPointItem) {
        val accessPoint = accessPointItem.accessPoint
        // Only true matches the first branch, so a false usable value and a null badge both take
        // the error path.
        when (badge?.usable) {
            true -> {
                portalRequestListener?.onOpenRequest(accessPointItem.condominiumId, accessPoint)
                // Vibration happens only when an open request is sent, never on the error path.
                context?.let { vibrate(it) }
            }
            else -> {
                portalRequestListener?.onError(accessPoint, "Expired badge or should be updated")
            }
        }
    }

    override fun onLongClick(button: AppCompatButton, accessPointItem: AccessPointItem): Boolean {
        // The menu appears only for points with a non-empty Bluetooth address while debugState is
        // not false; a null debugState does not equal false, so for example an address with
        // debugState null still shows the menu.
        if (accessPointItem.accessPoint.bluetoothAddress?.isNotEmpty() != true || mViewModel?.debugState?.value == false) {
            return true
        }
        vibrate(button.context)
        accessPointItem.showContextMenu()
        // Returns true in every case, so the long click is always consumed and no regular click
        // follows it.
        return true
    }

    override fun onMenuItemClick(menuItem: MenuItem, accessPointItem: AccessPointItem): Boolean {
        val accessPoint = accessPointItem.accessPoint
        // Each key entry calls onUpdateKey with two values taken from the point's own secretKey or
        // the Defaults constants; an unknown item ID returns false so the menu reports it
        // unhandled.
        return when (menuItem.itemId) {
            R.id.menu_dump_data -> {
                portalRequestListener?.onDumpData(accessPoint)
                true
            }
            R.id.menu_key_to_default -> {
                // The argument order here is Defaults.ONE then secretKey, the reverse of the
                // menu_key_current_to_one entry below.
                portalRequestListener?.onUpdateKey(accessPoint, Defaults.ONE, accessPoint.secretKey)
                true
            }
            R.id.menu_key_current_to_one -> {
                portalRequestListener?.onUpdateKey(accessPoint, accessPoint.secretKey, Defaults.ONE)
                true
            }
            R.id.menu_key_one_to_two -> {
                portalRequestListener?.onUpdateKey(accessPoint, Defaults.ONE, Defaults.TWO)
                true
            }
            R.id.menu_key_two_to_three -> {
                portalRequestListener?.onUpdateKey(accessPoint, Defaults.TWO, Defaults.THREE)
                true
            }
            R.id.menu_key_three_to_one -> {
                portalRequestListener?.onUpdateKey(accessPoint, Defaults.THREE, Defaults.ONE)
                true
            }
            else -> false
        }
    }
}

/*
 * Shows and edits one badge, picked by the BADGE id in the launching intent's extras, within the
 * condominium given by its CONDOMINIUM id. fetchData runs on every resume and starts independent
 * view model requests whose results arrive through LiveData, and each of the three observers
 * reruns setupData, which redraws labels, parking spaces, the owner-only badge list, the lowest
 * product price and the ringtone controls. The ringtone switch and spinner share the spinnerLoaded
 * and switchLoaded flags, so that restoring the stored choice does not write it back as a new
 * preference. Rename, unlink, parking detail and slot selection dialogs hand their outcomes to
 * view model calls, and a successful shop result offers to send an invitation.
 */
package com.calmeno.novaccess

import android.app.Activity
import android.content.SharedPreferences
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.calmeno.novaccess.adapters.items.BadgeItem
import com.calmeno.novaccess.adapters.items.BadgeItemListener
import com.calmeno.novaccess.adapters.items.ParkingSlotSelectorItem
import com.calmeno.novaccess.databinding.ActivityBadgeEditorBinding
import com.calmeno.novaccess.model.api.Access
import com.calmeno.novaccess.model.api.CondominiumAccess
import com.calmeno.novaccess.model.api.ParkingSpace
import com.calmeno.novaccess.model.api.ParkingSpaceWithPlot
import com.calmeno.novaccess.model.api.UpdateAccess
import com.calmeno.novaccess.model.api.UpdateAccessParams
import com.calmeno.novaccess.utils.ArgumentKeys
import com.calmeno.novaccess.utils.Errors
import com.calmeno.novaccess.utils.RequestCodes
import com.calmeno.novaccess.utils.log
import com.calmeno.novaccess.utils.warn
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

/**
 * Besides the screen itself, this class receives the per-badge actions (invite, rename, unlink,
 * transfer) from the BadgeItem rows it creates in handleMainBadge, because it passes itself as
 * their listener.
 */
class BadgeEditorActivity :
    BaseActivity<ActivityBadgeEditorBinding>(R.layout.activity_badge_editor),
    BadgeItemListener {

    /**
     * Set once the spinner's item listener has run, and reset to false in getRingtone just before
     * a programmatic setSelection, so that the selection event this causes is not saved.
     */
    private var spinnerLoaded = false
    private var switchLoaded = false
    /**
     * Stays true until the switch is loaded (by getRingtone or its listener) and the spinner
     * listener has run at least once; while true, neither listener saves the ringtone preference.
     */
    private val firstLoad
        get() =
            !switchLoaded || !spinnerLoaded

    companion object {
        val TAG = BadgeEditorActivity::class.java.simpleName
    }

    /**
     * Gives the app bar binding the view model before the base class handles the preferences; if
     * mBinding or its appBarContainer is null, the binding step is skipped.
     */
    override fun onPreferencesLoaded(preferences: SharedPreferences) {
        mBinding?.let {
            it.appBarContainer?.setViewModel(mViewModel)
        }

        super.onPreferencesLoaded(preferences)
    }

    /**
     * Both lists scroll horizontally. The sound switch starts off and its selector starts disabled
     * until getRingtone applies the stored state for this badge.
     */
    override fun setupView() {

        super.setupView()

        findViewById<RecyclerView>(R.id.parking_spaces_container).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.badges_container).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<SwitchCompat>(R.id.sound_switch).isChecked = false
        findViewById<LinearLayout>(R.id.sound_selector).isEnabled = false
    }

    override fun handleBackRequest() {
        finish()
    }

    override fun onActionInvite(access: CondominiumAccess) {
        mViewModel?.goToInvitationSender(this, access.id)
    }

    /**
     * The access is passed on, so confirming the dialog renames that access directly through
     * renameAccess; a null ownerTitle pre-fills an empty field.
     */
    override fun onActionRename(access: CondominiumAccess) {
        showBadgeNameInputDialog(access.ownerTitle ?: "", access)
    }

    /**
     * Asks for confirmation first; only the OK button calls unlinkAccess, with fetchData as the
     * callback so the lists reload afterwards.
     */
    override fun onActionUnlink(access: CondominiumAccess) {
        val mBuilder = AlertDialog.Builder(this, R.style.AppTheme_BlackDialog)
        mBuilder.setTitle(R.string.dialog_title_unlink_access)
        mBuilder.setMessage(getString(R.string.dialog_content_unlink_access))

        mBuilder.setPositiveButton(android.R.string.ok) { di, _ ->
            di.dismiss()
            mViewModel?.unlinkAccess(access.id, {
                fetchData()
            })
        }

        mBuilder.setNegativeButton(android.R.string.cancel) { di, _ ->
            di.dismiss()
        }

        val mDialog: AlertDialog = mBuilder.create()
        runOnUiThread { mDialog.show() }
    }

    /**
     * The access argument is ignored: the badge and condominium ids both come from this screen's
     * intent extras, and Bundle.getInt gives 0 for a missing key.
     */
    override fun onActionTransfer(access: CondominiumAccess) {
        intent.extras?.let {
            val badgeId = it.getInt(ArgumentKeys.BADGE)
            intent.extras?.let { extras ->
                val condominiumId = extras.getInt(ArgumentKeys.CONDOMINIUM)
                mViewModel?.goToBadgeTransfer(this, badgeId, condominiumId)
            }
        }
    }

    /**
     * All three observers call setupData because it reads accesses, condominiumAccesses and skus
     * together, so the screen is consistent whichever response arrives last.
     */
    override fun setupObservers() {

        super.setupObservers()

        mViewModel?.accesses?.observe(this, {
            setupData()
        })

        mViewModel?.condominiumAccesses?.observe(this, {
            log("Condominium iBadges: ${mViewModel?.condominiumAccesses?.value}", TAG)
            setupData()
        })

        mViewModel?.skus?.observe(this, {
            setupData()
        })

        // Builds a map search from the badge's condominium address, with spaces turned into '+':
        // "1 Main St", "75001", "Paris", "France" becomes
        // "geo:0,0?q=1+Main+St,+75001+Paris,+France". Nothing happens if the badge is not yet in
        // accesses.
        findViewById<ImageButton>(R.id.go_to_map_button).setOnClickListener {
            intent.extras?.let {
                val id = it.getInt(ArgumentKeys.BADGE)
                mViewModel?.accesses?.value?.filter { access ->
                    access.id == id
                }?.getOrNull(0)?.let { access ->

                    val location =
                        ("${access.condominium.address}, ${access.condominium.zipCode} " +
                                "${access.condominium.city}, ${access.condominium.country}")
                            .replace(" ", "+")

                    val uri = "geo:0,0?q=$location"

                    val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    mapIntent.setPackage("com.google.android.apps.maps")
                    startActivity(mapIntent)
                }
            }
        }

        // Opens the slot selector for this badge's access; it does nothing until accesses holds an
        // entry with the BADGE id.
        findViewById<ImageButton>(R.id.add_badge_button).setOnClickListener {
            intent.extras?.let {
                val id = it.getInt(ArgumentKeys.BADGE)
                mViewModel?.accesses?.value?.filter { access ->

                    access.id == id
                }?.getOrNull(0)?.let { access ->

                    showParkingSlotSelector(access)
                }
            }
        }

        // While firstLoad holds, the change only updates the selector's look; later toggles also
        // save the preference.
        findViewById<SwitchCompat>(R.id.sound_switch).setOnCheckedChangeListener { _, isChecked ->
            enableRingtoneSelector(isChecked, !firstLoad)
            switchLoaded = true
        }

        // The spinner reports a selection when its adapter is set or setSelection is called, as
        // well as when the user picks an entry. While firstLoad holds, these calls only mark the
        // spinner as loaded and do not save anything.
        findViewById<AppCompatSpinner>(R.id.ringtone_input_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {

                    if (!firstLoad)
                        saveRingtonePref(findViewById<SwitchCompat>(R.id.sound_switch).isChecked)

                    spinnerLoaded = true
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}

            }
    }

    /**
     * A disabled spinner is dimmed to half opacity. The save flag lets callers change only the
     * look without writing the preference.
     */
    private fun enableRingtoneSelector(isChecked: Boolean, save: Boolean = true) {
        val spinner = findViewById<AppCompatSpinner>(R.id.ringtone_input_spinner)
        spinner.isEnabled = isChecked
        findViewById<LinearLayout>(R.id.sound_selector).let {
            if (isChecked)
                it.alpha = 1f
            else
                it.alpha = .5f
        }

        if (save)
            saveRingtonePref(isChecked)
    }

    /**
     * The keys of the ringtone map are the spinner's entries. The matching values are the ids that
     * getRingtone searches for and saveRingtonePref stores. The adapter is replaced on each
     * setupData.
     */
    private fun getRingtones() {
        mViewModel?.getAvailableRingTones()?.let { ringtones ->

            val arrayAdapter = ArrayAdapter(
                this,
                R.layout.item_spinner_dropdown,
                ringtones.keys.toTypedArray()
            )

            arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
            findViewById<AppCompatSpinner>(R.id.ringtone_input_spinner).adapter = arrayAdapter
        }
    }

    /**
     * Stored value -1 means sound off for this badge; any other value is a ringtone id. A badge
     * with no stored value leaves the controls unchanged.
     */
    private fun getRingtone(badgeId: Int) {
        mViewModel?.ringtones?.value?.get(badgeId)?.let {
            val isChecked = it != -1

            // The switch is only set when it differs, because setting it runs its change listener.
            if (isChecked != findViewById<SwitchCompat>(R.id.sound_switch).isChecked)
                findViewById<SwitchCompat>(R.id.sound_switch).isChecked = isChecked

            if (it != -1)
                mViewModel?.getAvailableRingTones()?.let { ringtones ->

                    spinnerLoaded = false

                    // The index only advances past entries that don't match
                    var index = 0
                    // Example: entries {A=3, B=7, C=9} with stored id 7: A does not match, so
                    // index becomes 1; B matches, so setSelection(1). C moves index to 2, but
                    // nothing is selected again. With no match, nothing is selected.
                    ringtones.entries.forEach { mutableEntry ->
                        if (mutableEntry.value != it)
                            index++
                        else
                            findViewById<AppCompatSpinner>(R.id.ringtone_input_spinner)
                                .setSelection(index, false)
                    }
                }
        }
        // The switch is loaded now, even when nothing was stored or it already matched, so the
        // user's first toggle is saved.
        switchLoaded = true
    }

    /**
     * Turns the spinner's selected name back into its id through the ringtone map. The id stays -1
     * when nothing is selected or the name is not in the map. The switch state is passed alongside
     * it.
     */
    private fun saveRingtonePref(isChecked: Boolean) {
        intent.extras?.let {
            val badgeId = it.getInt(ArgumentKeys.BADGE)
            var id = -1
            mViewModel?.getAvailableRingTones()?.let { ringtones ->
                findViewById<AppCompatSpinner>(R.id.ringtone_input_spinner).let { spinner ->
                    spinner.selectedItem?.let { item ->
                        ringtones[item.toString()]?.let { ring ->
                            id = ring
                        }
                    }
                }
            }
            mViewModel?.setRingtone(
                this,
                isChecked,
                id,
                badgeId
            )
        }
    }

    /**
     * Runs again on each data update. When no access matches the BADGE id yet, only the price and
     * ringtone parts run.
     */
    private fun setupData() {
        intent.extras?.let {
            val id = it.getInt(ArgumentKeys.BADGE)

            log("[BADGE] ID: $id", TAG)

            mViewModel?.accesses?.value?.filter { access ->
                access.id == id
            }?.getOrNull(0)?.let { access ->

                log("@$access", TAG)

                findViewById<TextView>(R.id.badge_label).text = access.title

                // No access is passed here, so confirming goes through renameBadge, which looks
                // the badge up in condominiumAccesses.
                findViewById<FloatingActionButton>(R.id.fab_edit_label).setOnClickListener {
                    showBadgeNameInputDialog(access.title ?: "")
                }

                findViewById<TextView>(R.id.address_street).text = access.condominium.address

                findViewById<TextView>(R.id.address_country).text = getString(
                    R.string.template_address_zip_city,
                    access.condominium.zipCode,
                    access.condominium.city
                )

                val groupAdapter = GroupAdapter<ViewHolder>()
                access.parkingSpaces.forEach { parkingSpace ->

                    groupAdapter.add(ParkingSpaceItem(parkingSpace))
                }

                // Only ParkingSpaceItem instances are added above, so the cast holds.
                groupAdapter.setOnItemClickListener { item, _ ->

                    parkingSpaceSelected(item as ParkingSpaceItem)

                }

                findViewById<RecyclerView>(R.id.parking_spaces_container).adapter =
                    groupAdapter


                handleMainBadge(access)
            }

            // -1 marks "no price yet", so the first sku always sets it. Example: prices 499 then
            // 299 give 299, shown as 299 / 100.0 = 2.99. With no skus the subtitle keeps its
            // previous text.
            var lowestPrice = -1

            mViewModel?.skus?.value?.forEach { sku ->

                if (
                    lowestPrice == -1
                    || sku.price < lowestPrice
                )
                    lowestPrice = sku.price
            }

            if (lowestPrice > -1)
                findViewById<TextView>(R.id.subtitle_need_more_badges).text =
                    getString(
                        R.string.template_need_more_badges_info,
                        lowestPrice / 100.toDouble()
                    )

            // The adapter must be in place before getRingtone looks up the stored id and selects
            // its position.
            getRingtones()
            getRingtone(id)
        }
    }

    /**
     * Only a main badge that the user owns shows the condominium's badge list and the "more
     * badges" block. Any other badge hides them and drops the list's adapter.
     */
    private fun handleMainBadge(access: Access) {
        if (access.main && access.owner) {
            findViewById<TextView>(R.id.title_badges_container).visibility = View.VISIBLE

            findViewById<RecyclerView>(R.id.badges_container).visibility =
                View.VISIBLE

            findViewById<ConstraintLayout>(R.id.more_badge).visibility =
                View.VISIBLE


            val groupAdapter = GroupAdapter<ViewHolder>()

            // Booleans sort false before true, and the result is reversed. Main badges come first,
            // then those with a null expiredAt, then those with a null finishedAt. Example: a
            // non-main badge with no expiry follows a main badge that has one.
            mViewModel?.condominiumAccesses?.value?.sortedWith(nullsLast(compareBy(
                { it.main },
                { it.expiredAt == null },
                { it.finishedAt == null }
            )))
                ?.reversed()
                ?.forEach { badge ->

                    groupAdapter.add(BadgeItem(badge, this))
                }

            findViewById<RecyclerView>(R.id.badges_container).adapter =
                groupAdapter
        }
        else {
            findViewById<TextView>(R.id.title_badges_container).visibility = View.GONE

            findViewById<RecyclerView>(R.id.badges_container).visibility =
                View.GONE

            findViewById<ConstraintLayout>(R.id.more_badge).visibility =
                View.GONE

            findViewById<RecyclerView>(R.id.badges_container).adapter =
                null
        }
    }

    /**
     * Read-only details dialog. A null level is shown as "0", and external chooses the outside
     * text over the inside one.
     */
    private fun parkingSpaceSelected(item: ParkingSpaceItem) {
        val mBuilder = AlertDialog.Builder(this, R.style.AppTheme_BlackDialog)
        mBuilder.setTitle(
            getString(
                R.string.template_parking_space,
                item.parkingSpace.title
            )
        )

        val view = layoutInflater.inflate(R.layout.content_dialog_parking_space_detail, null, false)

        view.findViewById<TextView>(R.id.label_ps_level)?.let {
            it.text = getString(
                R.string.template_parking_space_level,
                item.parkingSpace.level ?: "0"
            )

        }

        view.findViewById<TextView>(R.id.label_ps_plot)?.let {
            it.text = item.parkingSpace.plot.title

        }

        view.findViewById<TextView>(R.id.label_ps_location)?.let {
            it.setText(
                if (!item.parkingSpace.external)
                    R.string.inside_location
                else
                    R.string.outside_location
            )
        }

        view.findViewById<TextView>(R.id.label_ps_more)?.let {
            it.text = item.parkingSpace.comment

        }

        mBuilder.setView(view)

        val mDialog: AlertDialog = mBuilder.create()
        runOnUiThread { mDialog.show() }
    }

    /**
     * With a null access, OK renames the badge through renameBadge; otherwise it renames the given
     * access. The field's text is read when OK is pressed, not when the dialog is built.
     */
    private fun showBadgeNameInputDialog(
        oldLabel: String,
        access: CondominiumAccess? = null
    ) {

        val mBuilder = AlertDialog.Builder(this, R.style.AppTheme_BlackDialog)
        mBuilder.setTitle(getString(R.string.dialog_title_rename_badge))

        val view =
            layoutInflater.inflate(R.layout.content_dialog_edit_badge_name, null, false)

        mBuilder.setView(view)

        view.findViewById<TextInputEditText>(R.id.new_badge_name).setText(oldLabel)
        view.findViewById<TextInputEditText>(R.id.new_badge_name).requestFocus()

        mBuilder.setPositiveButton(android.R.string.ok) { di, _ ->
            if (access == null) {
                log("[BADGE] renaming", TAG)
                renameBadge(
                    view.findViewById<TextInputEditText>(R.id.new_badge_name).text.toString()
                )
            }
            else {
                renameAccess(
                    access,
                    view.findViewById<TextInputEditText>(R.id.new_badge_name).text.toString()
                )
            }

            di.dismiss()
        }

        mBuilder.setNegativeButton(android.R.string.cancel) { di, _ ->
            log("[BADGE] renaming canceled", TAG)
            di.dismiss()
        }

        val mDialog: AlertDialog = mBuilder.create()
        runOnUiThread { mDialog.show() }
    }

    /**
     * Looks the badge id up in condominiumAccesses, not accesses. If it is missing, for example
     * before that fetch has finished, nothing is sent.
     */
    fun renameBadge(title: String) {
        intent.extras?.let {

            val id = it.getInt(ArgumentKeys.BADGE)

            mViewModel?.condominiumAccesses?.value?.filter { access ->
                access.id == id
            }?.getOrNull(0)?.let { access ->

                renameAccess(
                    access,
                    title
                )
            }
        }
    }

    /**
     * When access.user.me is true, the new title is the only argument to UpdateAccess. Otherwise
     * the access's current title goes first and the new one second.
     */
    fun renameAccess(access: CondominiumAccess, title: String) {
        log("[ACCESS] ID: ${access.id}", TAG)

        val updateData =
            UpdateAccessParams(
                if (access.user.me)
                    UpdateAccess(title)
                else
                    UpdateAccess(access.title, title)
            )

        mViewModel?.renameBadge(
            access.id,
            updateData,
            {

                // The lists are refetched only when handleApiResponseCode returns false for the
                // result.
                if (mViewModel?.handleApiResponseCode(this, it) == false) {
                    log("[BADGE] renamed", TAG)
                    fetchData()
                }
            },
            {
                warn("[BADGE] failure", TAG)
            }
        )
    }

    /**
     * Lets the user pick parking spaces of this access in a two-column grid before going to the
     * store for the matching condominium.
     */
    private fun showParkingSlotSelector(
        access: Access
    ) {

        // lateinit because the end button's listener refers to the dialog before it is created
        // further down.
        lateinit var mDialog: AlertDialog
        val mBuilder = AlertDialog.Builder(this, R.style.AppTheme_BlackDialog)
        val view = layoutInflater.inflate(R.layout.content_dialog_parking_slot_selector, null, false)
        val adapter = GroupAdapter<ViewHolder>()

        val selectedItems: MutableList<ParkingSpace> = mutableListOf()

        val condominium = mViewModel?.condominiums?.value?.firstOrNull { condominium ->
            condominium.id == access.condominium.id
        }

        access.parkingSpaces.forEach {
            val item = ParkingSlotSelectorItem(it.parkingSpace)
            // Checking a space adds it only once, and unchecking removes it. The end button is
            // enabled only while at least one space is selected.
            item.setOnCheckListener { parkingSpace, b ->
                if (b) {
                    if (!selectedItems.contains(parkingSpace))
                        selectedItems.add(parkingSpace)
                }
                else
                    selectedItems.remove(parkingSpace)

                log("$selectedItems", TAG)

                view.findViewById<Button>(R.id.button_end).isEnabled = selectedItems.isNotEmpty()
            }
            adapter.add(
                item
            )
        }

        view.findViewById<RecyclerView>(R.id.parking_slots_list_view)?.adapter = adapter

        val layoutManager = GridLayoutManager(
            mBuilder.context,
            2,
            GridLayoutManager.VERTICAL,
            false
        )

        view.findViewById<RecyclerView>(R.id.parking_slots_list_view)?.layoutManager = layoutManager

        // Tapping anywhere on a row toggles its checkbox.
        adapter.setOnItemClickListener { item, _ ->
            (item as ParkingSlotSelectorItem).toggle()
        }

        mBuilder.setView(view)

        view.findViewById<Button>(R.id.button_end).setOnClickListener {
            mDialog.dismiss()

            // When the access's condominium is not in the condominiums list, the dialog closes
            // without opening the store.
            condominium?.let {

                mViewModel?.goToStore(this, it, selectedItems)
            }
        }

        // The first space starts checked, so a single-space access can go straight to the store.
        if (adapter.itemCount > 0)
            (adapter.getItem(0) as ParkingSlotSelectorItem).setChecked(true)

        mDialog = mBuilder.create()
        runOnUiThread { mDialog.show() }
    }

    /**
     * Refetches each time the screen returns, for example after the store or the invitation
     * screen, so the observers redraw with current data.
     */
    override fun onResume() {
        super.onResume()

        fetchData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only a successful shop result that carries an ACCESS id of 0 or more leads to the
        // invitation prompt; the default -1 marks a missing id.
        if (requestCode == RequestCodes.SHOP.code && resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            data.extras?.let {
                val accessId = it.getInt(ArgumentKeys.ACCESS, -1)

                if (accessId > -1) {

                    val mBuilder = AlertDialog.Builder(this, R.style.AppTheme_BlackDialog)
                    mBuilder.setTitle(getString(R.string.dialog_title_link_access))
                    mBuilder.setMessage(getString(R.string.dialog_content_link_access))

                    mBuilder.setPositiveButton(android.R.string.ok) { di, _ ->
                        di.dismiss()
                        mViewModel?.goToInvitationSender(mBuilder.context, accessId)
                    }

                    mBuilder.setNegativeButton(android.R.string.cancel) { di, _ ->
                        di.dismiss()
                    }

                    val mDialog: AlertDialog = mBuilder.create()
                    runOnUiThread { mDialog.show() }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Starts four independent requests whose data reaches the screen through the LiveData
     * observers, not through these callbacks. The callbacks only log, check response codes and, on
     * NOT_LOGGED_IN, log out; the condominium-access request does not log out.
     */
    fun fetchData() {
        mViewModel?.getAvailableRingTones() // Fetch ringtones
        mViewModel?.fetchBadges(
            {

                if (mViewModel?.handleApiResponseCode(this, it) == false) {
                    log("User iBadges fetched", TAG)

                    // Runs only when handleApiResponseCode returns false for the badge response.
                    mViewModel?.clearExpiredAccessPoints(this)
                }
            },
            {

                warn("[ERROR] $it", TAG)

                if (it == Errors.NOT_LOGGED_IN)
                    mViewModel?.logout(this)
            }
        )

        mViewModel?.fetchCondominiums(
            {

                if (mViewModel?.handleApiResponseCode(this, it) == false) {
                    log("User Condominiums fetched", TAG)
                }
            },
            {

                warn("[ERROR] $it", TAG)

                if (it == Errors.NOT_LOGGED_IN)
                    mViewModel?.logout(this)
            }
        )

        mViewModel?.fetchProducts(
            {
                if (mViewModel?.handleApiResponseCode(this, it) == false) {
                    log("Store products fetched", TAG)
                }
            },
            {

                warn("[ERROR] $it", TAG)

                if (it == Errors.NOT_LOGGED_IN)
                    mViewModel?.logout(this)
            }
        )

        intent.extras?.let {
            // Bundle.getInt gives 0 when the CONDOMINIUM extra is missing, and that 0 is then
            // requested.
            val id = it.getInt(ArgumentKeys.CONDOMINIUM)

            log("Fetch condominium $id iBadges", TAG)

            mViewModel?.fetchCondominiumAccesses(
                id,
                {
                    if (mViewModel?.handleApiResponseCode(this, it) == false) {
                        log("Condominium iBadges fetched", TAG)
                    }
                },
                {

                    warn("[ERROR] $it", TAG)
                })
        }
    }

    /**
     * Row in the horizontal parking-space list. It formats the title and level the same way as the
     * details dialog, with a null level shown as "0".
     */
    class ParkingSpaceItem(val parkingSpace: ParkingSpaceWithPlot) :
        com.xwray.groupie.kotlinandroidextensions.Item() {
        override fun getLayout(): Int {
            return R.layout.item_parking_space
        }

        override fun bind(
            viewHolder: com.xwray.groupie.kotlinandroidextensions.ViewHolder,
            position: Int
        ) {

            viewHolder.itemView.findViewById<TextView>(R.id.ps_number).text =
                viewHolder.containerView.context.getString(
                    R.string.template_parking_space,
                    parkingSpace.title
                )

            viewHolder.itemView.findViewById<TextView>(R.id.ps_level).text =
                viewHolder.containerView.context.getString(
                    R.string.template_parking_space_level,
                    parkingSpace.level ?: "0"
                )

        }

    }

}

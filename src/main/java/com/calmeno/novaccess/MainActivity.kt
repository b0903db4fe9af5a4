/*
 * Runs the main signed-in screen: a navigation drawer whose header shows the user, their role and
 * the activation date, a badges fragment in the content area, and dialogs for activating a badge,
 * picking a condominium and parking spaces to buy, and confirming logout. Each resume calls
 * fetchData. Its callbacks and the LiveData observers registered in setupObservers rebuild the
 * drawer header and the title as the view model's data arrives. The activity is also a logger and
 * echoes log lines into an on-screen text view that can be shared. A scanned QR code travels
 * through the view model's novaccessId value back into the open activation dialog's input field.
 */
package com.calmeno.novaccess

import android.content.Intent
import android.content.SharedPreferences
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.calmeno.novaccess.adapters.items.AddressSelectorItem
import com.calmeno.novaccess.adapters.items.ParkingSlotSelectorItem
import com.calmeno.novaccess.databinding.ActivityMainBinding
import com.calmeno.novaccess.databinding.NavHeaderMainBinding
import com.calmeno.novaccess.fragments.MyBadgesFragment
import com.calmeno.novaccess.fragments.QRCodeScannerFragment
import com.calmeno.novaccess.interfaces.BluetoothHelper
import com.calmeno.novaccess.interfaces.NavigationHandler
import com.calmeno.novaccess.interfaces.NavigationListener
import com.calmeno.novaccess.model.api.CondominiumWithPlots
import com.calmeno.novaccess.model.api.ParkingSpace
import com.calmeno.novaccess.utils.Errors
import com.calmeno.novaccess.utils.Logger
import com.calmeno.novaccess.utils.RequestCodes
import com.calmeno.novaccess.utils.loadImageUrlIn
import com.calmeno.novaccess.utils.log
import com.calmeno.novaccess.utils.warn
import com.squareup.picasso.Callback
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

class MainActivity : BaseActivity<ActivityMainBinding>(R.layout.activity_main),
    NavigationView.OnNavigationItemSelectedListener,
    NavigationHandler, Logger, QRCodeScannerFragment.QRCodeScannerListener {

    companion object {
        val TAG: String = MainActivity::class.java.simpleName
    }

    /**
     * Holds the badge activation dialog while it is open so the novaccessId observer can reach its
     * input field; both buttons and cancelling set it back to null.
     */
    var mActivationDialog: AlertDialog? = null

    private var mToggle: ActionBarDrawerToggle? = null
    private var mHeaderBinding: NavHeaderMainBinding? = null
    /**
     * Makes setupDrawerHeader fill the header once; observers clear it to force a rebuild when
     * user or access data changes.
     */
    private var drawerSetupDone = false
    private var mNavigationListener: NavigationListener? = null
    /**
     * Only onNavigationItemSelected writes this, with the last drawer item tapped.
     */
    private var mCurrentMenuItemId: Int = R.id.nav_badges
    private var debugVisible = false

    /**
     * Picks the Logger interface's implementation of error explicitly.
     */
    override fun error(tag: String, s: String?) {
        super<Logger>.error(tag, s)
    }

    /**
     * The header view is built by the NavigationView, so its binding is attached to it here; both
     * the header and the app bar bindings get the view model before the base class goes on with
     * the loaded preferences.
     */
    override fun onPreferencesLoaded(preferences: SharedPreferences) {
        mBinding?.navView?.also { view ->
            mHeaderBinding = NavHeaderMainBinding.bind(view.getHeaderView(0))
            mHeaderBinding?.viewModel = mViewModel
            "Header bound to viewModel".log(TAG)
        }
        mBinding?.appBarContainer?.viewModel = mViewModel
        super.onPreferencesLoaded(preferences)
    }

    override fun addNavigationListener(listener: NavigationListener) {
        mNavigationListener = listener
    }

    /**
     * Only one listener is held, so removing clears it whichever listener is passed in.
     */
    override fun removeNavigationListener(listener: NavigationListener) {
        mNavigationListener = null
    }

    /**
     * On return from the shop, a non-negative "access" extra makes the app ask whether to invite
     * someone to that access. For example, access 12 shows the dialog and OK opens the invitation
     * sender for 12. A missing extra reads as -1 and nothing is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == RequestCodes.SHOP.code) && (resultCode == RESULT_OK) && (data != null)) {
            data.extras?.also { bundle ->
                val accessId = bundle.getInt("access", -1)
                if (accessId > -1) {
                    lateinit var dialog: AlertDialog
                    val builder = AlertDialog.Builder(this, R.style.AppTheme_BlackDialog)
                    builder.setTitle(R.string.dialog_title_link_access)
                    builder.setMessage(getString(R.string.dialog_content_link_access))
                    builder.setPositiveButton(android.R.string.ok) { d, _ ->
                        d.dismiss()
                        mViewModel?.goToInvitationSender(builder.context, accessId)
                    }
                    builder.setNegativeButton(android.R.string.cancel) { d, _ -> d.dismiss() }
                    dialog = builder.create()
                    runOnUiThread { dialog.show() }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Every return to this screen reloads the data, checks the badges drawer item again and
     * refreshes the title.
     */
    override fun onResume() {
        super.onResume()
        fetchData()
        mBinding?.also {
            it.navView?.setCheckedItem(R.id.nav_badges)
        }
        updateTitle()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Bluetooth helper's logger is process-wide; a destroyed screen no longer takes its lines.
        if (BluetoothHelper.logger === this) BluetoothHelper.logger = null
    }

    /**
     * Starts three separate requests plus the updated-keys listing. Each result callback goes on
     * only when handleApiResponseCode returns exactly false; true, or a missing view model giving
     * null, stops it there. A NOT_LOGGED_IN error from any of the three requests logs the user
     * out.
     */
    fun fetchData() {
        fun fetchRegistrationDataResult(code: Int) {
            if (mViewModel?.handleApiResponseCode(this, code) != false) {
                return
            }

            "User data fetched".log(TAG)
            // Fills the header if it has not been filled yet; observers force later rebuilds.
            setupDrawerHeader()
        }

        fun fetchRegistrationDataError(error: Errors) {
            if (error == Errors.NOT_LOGGED_IN) {
                mViewModel?.logout(this)
            }
        }
        mViewModel?.fetchRegistrationData(::fetchRegistrationDataResult, ::fetchRegistrationDataError)

        fun fetchCondominiumsResult(code: Int) {
            if (mViewModel?.handleApiResponseCode(this, code) != false) {
                return
            }

            "User Condominiums fetched".log(TAG)
        }
        fun fetchCondominiumsError(error: Errors) {
            "[ERROR] $error".warn(TAG)
            if (error == Errors.NOT_LOGGED_IN) {
                mViewModel?.logout(this)
            }
        }
        mViewModel?.fetchCondominiums(::fetchCondominiumsResult, ::fetchCondominiumsError)

        fun fetchBadgesResult(code: Int) {
            if (mViewModel?.handleApiResponseCode(this, code) != false) {
                return
            }

            "User iBadges fetched".log(TAG)
            // Once badges arrive, expired access points are dropped and the title is refreshed
            // from the navigation listener.
            mViewModel?.clearExpiredAccessPoints(this)
            updateTitle()
        }

        fun fetchBadgesError(error: Errors) {
            "[ERROR] $error".warn(TAG)
            if (error == Errors.NOT_LOGGED_IN) {
                mViewModel?.logout(this)
            }
        }
        mViewModel?.fetchBadges(::fetchBadgesResult, ::fetchBadgesError)
        // This is started right after the three requests and does not wait for their callbacks.
        mViewModel?.listUpdatedAccessKeys(this)
    }

    /**
     * The registered listener gets the back press first. The activity handles it only when there
     * is no listener or the listener does not return true.
     */
    override fun onBackPressed() {
        if (mNavigationListener == null || mNavigationListener?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun setupView() {
        super.setupView()
        // The badges screen fills the content area below the toolbar.
        supportFragmentManager.beginTransaction().replace(R.id.main_content, MyBadgesFragment()).commit()
        // Ties the drawer to the toolbar's navigation icon; setupObservers registers it as the
        // drawer listener and syncs its state.
        mToggle = ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.drawer_layout),
            findViewById<Toolbar>(R.id.toolbar),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        mToggle?.isDrawerIndicatorEnabled = true
        // If the header binding does not exist yet, this does nothing and leaves drawerSetupDone
        // false, so a later call can still fill the header.
        setupDrawerHeader()

        // The log view and its share button start hidden.
        setDebugVisibility(View.GONE)

        // A scrolling movement method lets the plain TextView scroll through the growing log.
        findViewById<TextView>(R.id.logger_view).movementMethod = ScrollingMovementMethod()
        log(TAG, "### Access points updated without server notification ###")
        // Writes the access points already held in updatedAccessKeys into the log, between two
        // marker lines.
        mViewModel?.updatedAccessKeys?.value?.forEach { accessPoint ->
            log(TAG, "${accessPoint.uuid} -> ${accessPoint.bluetoothAddress}")
        }
        log(TAG, "###")
    }

    /**
     * The title changes only when a navigation listener is registered and returns a non-null
     * title; it is then set on both the activity and the toolbar.
     */
    private fun updateTitle() {
        mNavigationListener?.onSetTitle()?.also { newTitle ->
            title = newTitle
            findViewById<Toolbar>(R.id.toolbar).title = newTitle
        }
    }

    private fun setupDrawerHeader() {
        if (drawerSetupDone) {
            return
        }

        "Updating drawer header".log(this::class.java.simpleName)
        // The activation label uses the first access's associatedAt in dd/MM/yyyy form, and falls
        // back to the not-activated text when there is no access or no date. The role reads owner
        // only when the first condominium access's user has me set to true; missing data gives
        // guest.
        mHeaderBinding?.also { binding ->
            binding.activationDateLabel.text = mViewModel?.accesses?.value?.getOrNull(0)?.associatedAt?.let { date ->
                getString(
                    R.string.template_account_activated_since,
                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date)
                )
            } ?: getString(R.string.account_not_activated)
            // The profile button closes the drawer before opening the account screen.
            binding.imageButton.setOnClickListener {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
                mViewModel?.goToAccount(this)
            }
            binding.userName.text = mViewModel?.user?.value?.name
            binding.userFunction.text =
                if (mViewModel?.condominiumAccesses?.value?.getOrNull(0)?.user?.me == true) {
                    getString(R.string.account_type_owner)
                } else {
                    getString(R.string.account_type_guest)
                }

            mViewModel?.user?.value?.thumbnail?.also { thumbnail ->
                "Thumbnail: $thumbnail".log(binding::class.java.simpleName)
                thumbnail.loadImageUrlIn(binding.imageView, object : Callback {
                    override fun onSuccess() {
                        "Thumbnail loaded".log(TAG)
                    }

                    override fun onError(e: Exception) {
                        "Can't get thumbnail: $e".warn(TAG)
                    }
                })
            }

            // Set only inside this block, so a call made before the header binding exists does not
            // count as done.
            drawerSetupDone = true
        }
    }

    override fun setupObservers() {
        super.setupObservers()
        // Sends BluetoothHelper's log lines into this screen's log view; onDestroy clears it.
        BluetoothHelper.logger = this
        mBinding?.navView?.setNavigationItemSelectedListener(this)
        // A new user value resets the guard so the name, role and thumbnail are rewritten.
        mViewModel?.user?.observe(this) {
            drawerSetupDone = false
            setupDrawerHeader()
        }
        mViewModel?.condominiums?.observe(this) { condominiums ->
            condominiums?.let { Gson().toJson(it, List::class.java) }?.log(TAG)
            // Only the first condominium's accesses are requested; they arrive through the
            // condominiumAccesses observer below.
            condominiums?.getOrNull(0)?.id?.also { id ->
                mViewModel?.fetchCondominiumAccesses(id)
            }
        }
        // The header's role and activation date come from these lists, which may arrive after the
        // user, so each of them rebuilds the header too.
        mViewModel?.condominiumAccesses?.observe(this) { condominiumAccesses ->
            condominiumAccesses?.let { Gson().toJson(it, List::class.java) }?.log(TAG)
            drawerSetupDone = false
            setupDrawerHeader()
        }
        // Accesses feed the header's activation date and the title, so both are refreshed.
        mViewModel?.accesses?.observe(this) { drawerSetupDone = false; setupDrawerHeader(); updateTitle() }
        mViewModel?.updatedAccessKeys?.observe(this) {
            it.forEach { accessPoint ->
                "Access ${accessPoint.id} should be updated".log(TAG)
            }
        }
        // Copies novaccessId, whether it came from typing or a QR scan, into the activation
        // dialog's field while that dialog is open.
        mViewModel?.novaccessId?.observe(this) { novaccessId ->
            mActivationDialog
                ?.findViewById<TextInputLayout>(R.id.novaccess_id_input_layout)
                ?.editText
                ?.also {
                    // Comparing first avoids rewriting the field with its own text, which would
                    // run the dialog's TextWatcher again.
                    if (it.text.toString() != novaccessId) {
                        // The cursor goes to the end when it was within one character of the new
                        // length. Example: cursor at 4 and a new value of length 5 gives 5 >= 5,
                        // so the end. Cursor at 1 with length 5 stays at 1.
                        val selection =
                            if ((it.selectionEnd + 1) >= novaccessId.length) {
                                novaccessId.length
                            } else {
                                it.selectionEnd
                            }
                        it.setText(novaccessId)
                        it.setSelection(selection)
                    }
                }
        }
        mViewModel?.debugState?.observe(this) { debugState ->
            debugVisible = debugState
            toggleDebug()
        }

        mToggle?.also { toggle ->
            findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
            // Syncing after the toggle is registered draws the indicator to match the drawer's
            // current open or closed state.
            toggle.syncState()
        }

        // Shares the whole on-screen log as plain text through the system chooser.
        findViewById<FloatingActionButton>(R.id.fab_share_log).setOnClickListener {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, findViewById<TextView>(R.id.logger_view).text)
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, "Send")
            startActivity(shareIntent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_main_actions_menu, menu)
        return true
    }

    /**
     * When asked to go back, the activity simply finishes.
     */
    override fun handleBackRequest() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the menu event as handled.
            R.id.action_activate_badge -> {
                showBadgeActivationDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The drawer closes for every item. Returning true keeps the tapped item checked; the dialogs
     * opened here move the check back to badges when cancelled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_shop -> showAddressSelector()
            R.id.nav_help -> mViewModel?.goToHelp(this)
            R.id.nav_contact -> mViewModel?.goToContact(this)
            R.id.nav_about -> mViewModel?.goToAbout(this)
            R.id.nav_privacy -> mViewModel?.goToPrivacy(this)
            R.id.nav_legals -> mViewModel?.goToCGU(this)
            R.id.nav_logout -> logout()
        }

        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
        mCurrentMenuItemId = item.itemId
        return true
    }

    /**
     * The log view and its share button always change visibility together; getDebugVisibility
     * reads only the log view and relies on that.
     */
    private fun setDebugVisibility(visibility: Int) {
        findViewById<TextView>(R.id.logger_view).visibility = visibility
        findViewById<FloatingActionButton>(R.id.fab_share_log).visibility = visibility
    }

    private fun getDebugVisibility(): Int {
        return findViewById<TextView>(R.id.logger_view).visibility
    }

    private fun toggleDebug() {
    }

    /**
     * Shows a single-choice list of condominiums. Next becomes enabled only while one is selected
     * and leads to the parking space selector for it.
     */
    private fun showAddressSelector() {
        lateinit var dialog: AlertDialog
        val builder = AlertDialog.Builder(this, R.style.AppTheme_BlackDialog)
        val dialogView = layoutInflater.inflate(
            R.layout.content_dialog_address_selector,
            null, false
        )

        val adapter = GroupAdapter<ViewHolder>()
        mViewModel?.condominiums?.value?.forEach { condominium ->
            adapter.add(AddressSelectorItem(condominium))
        }

        var lastSelectedItem: CondominiumWithPlots? = null
        var lastSelectedView: View? = null

        dialogView.findViewById<RecyclerView>(R.id.addresses_list_view)?.also { view ->
            view.adapter = adapter
        }

        val layoutManager = LinearLayoutManager(
            builder.context, RecyclerView.VERTICAL, false
        )

        dialogView.findViewById<RecyclerView>(R.id.addresses_list_view)?.also { view ->
            view.layoutManager = layoutManager
        }

        // The previous row's highlight is cleared first, so at most one row is highlighted.
        // Tapping the already-selected condominium clears the selection. Example: tap A, and A is
        // selected with Next enabled; tap A again, and there is no selection and Next is disabled.
        adapter.setOnItemClickListener { item, view ->
            lastSelectedView?.also {
                it.isSelected = false
            }

            item as AddressSelectorItem
            if (lastSelectedItem != item.condominium) {
                lastSelectedItem = item.condominium
                view.isSelected = true
                lastSelectedView = view
            } else {
                lastSelectedItem = null
            }

            dialogView.findViewById<Button>(R.id.button_next).also {
                it.isEnabled = (lastSelectedItem != null)
            }
        }

        dialogView.findViewById<Button>(R.id.button_next).setOnClickListener {
            // The dialog is created before it is shown, so the lateinit variable is set by the
            // time this click can happen.
            dialog.dismiss()
            lastSelectedItem?.also {
                showParkingSlotSelector(it)
            }
        }

        builder.setView(dialogView)
        // Back or a tap outside moves the drawer check back to badges.
        builder.setOnCancelListener {
            mBinding?.also {
                it.navView?.setCheckedItem(R.id.nav_badges)
            }
        }
        dialog = builder.create()
        runOnUiThread { dialog.show() }
    }

    /**
     * Shows a two-column grid of the condominium's parking spaces, sorted by id within each plot
     * and grouped in plot order. Checked spaces are collected in selectedItems, and the end button
     * opens the store with them.
     */
    fun showParkingSlotSelector(condominium: CondominiumWithPlots) {
        lateinit var dialog: AlertDialog
        val builder = AlertDialog.Builder(this, R.style.AppTheme_BlackDialog)
        val dialogView = layoutInflater.inflate(
            R.layout.content_dialog_parking_slot_selector,
            null, false
        )
        val adapter = GroupAdapter<ViewHolder>()
        val selectedItems = ArrayList<ParkingSpace>()
        condominium.plots?.forEach { plot ->
            plot.parkingSpaces.sortedBy { it.id }.forEach { space ->
                adapter.add(ParkingSlotSelectorItem(space).also {
                    // Every check change updates selectedItems and enables the end button only
                    // while at least one space is selected.
                    it.setOnCheckListener { parkingSpace: ParkingSpace, isChecked: Boolean ->
                        if (isChecked) {
                            // The contains check stops a space from being added twice when it is
                            // checked again.
                            if (!selectedItems.contains(parkingSpace)) {
                                selectedItems.add(parkingSpace)
                            }
                        } else {
                            selectedItems.remove(parkingSpace)
                        }
                        selectedItems.toString().log(TAG)
                        dialogView.findViewById<Button>(R.id.button_end).also { button ->
                            button.isEnabled = selectedItems.isNotEmpty()
                        }
                    }
                })
            }
        }

        dialogView.findViewById<RecyclerView?>(R.id.parking_slots_list_view)?.also { view ->
            view.adapter = adapter
        }

        val layoutManager = GridLayoutManager(
            builder.context, 2, RecyclerView.VERTICAL, false
        )

        dialogView.findViewById<RecyclerView?>(R.id.parking_slots_list_view)?.also { view ->
            view.layoutManager = layoutManager
        }

        // Tapping anywhere on a row toggles that item's check.
        adapter.setOnItemClickListener { item, _ ->
            (item as ParkingSlotSelectorItem).toggle()
        }

        dialogView.findViewById<Button>(R.id.button_end).setOnClickListener {
            dialog.dismiss()
            mViewModel?.goToStore(this@MainActivity, condominium, selectedItems)
        }

        builder.setView(dialogView)

        // The first space is checked before the dialog is shown.
        if (adapter.itemCount > 0) {
            (adapter.getItem(0) as ParkingSlotSelectorItem).also {
                it.setChecked(true)
            }
        }

        // Cancelling moves the drawer check back to badges, as in the address selector.
        builder.setOnCancelListener {
            mBinding?.also {
                it.navView?.setCheckedItem(R.id.nav_badges)
            }
        }
        dialog = builder.create()
        runOnUiThread { dialog.show() }
    }

    /**
     * Asks before logging out. OK hands logout to the view model; Cancel, back or a tap outside
     * moves the drawer check back to badges.
     */
    private fun logout() {
        lateinit var dialog: AlertDialog
        val builder = AlertDialog.Builder(this, R.style.AppTheme_BlackDialog)
        builder.setTitle(R.string.dialog_title_logout)
        builder.setMessage(R.string.dialog_content_logout)
        builder.setPositiveButton(android.R.string.ok) { d, _ ->
            d.dismiss()
            mViewModel?.logout(this)
        }
        builder.setNegativeButton(android.R.string.cancel) { d, _ ->
            mBinding?.also {
                it.navView?.setCheckedItem(R.id.nav_badges)
            }
            d.dismiss()
        }
        builder.setOnCancelListener {
            mBinding?.also {
                it.navView?.setCheckedItem(R.id.nav_badges)
            }
        }
        dialog = builder.create()
        runOnUiThread { dialog.show() }
    }

    /**
     * postValue queues the scanned code for the novaccessId observer, which writes it into the
     * open activation dialog.
     */
    override fun onQRCodeFound(code: String) {
        mViewModel?.novaccessId?.postValue(code)
    }

    /**
     * Besides the Logger default, each line is appended to the on-screen log; runOnUiThread lets
     * this be called from any thread, as BluetoothHelper's use does.
     */
    override fun log(tag: String, text: String?) {
        super<Logger>.log(tag, text)
        runOnUiThread {
            val loggerView = findViewById<TextView>(R.id.logger_view)
            loggerView.text = "${loggerView.text}\n$text"
        }
    }

    /**
     * Adds the line to the on-screen log with a WARN prefix.
     */
    override fun warn(tag: String, text: String?) {
        super<Logger>.log(tag, text)
        runOnUiThread {
            val loggerView = findViewById<TextView>(R.id.logger_view)
            loggerView.text = "${loggerView.text}\nWARN: $text"
        }
    }

    /**
     * Builds the badge activation dialog. Its field, the QR scanner and the novaccessId observer
     * all go through the view model's novaccessId, and the dialog is kept in mActivationDialog
     * while it is open.
     */
    private fun showBadgeActivationDialog() {
        val builder = AlertDialog.Builder(this, R.style.AppTheme_BlackDialog)
        builder.setTitle(getString(R.string.dialog_title_activate_badge))
        val dialogView = this@MainActivity.layoutInflater.inflate(
            R.layout.content_dialog_activate_access, null, false
        )
        builder.setView(dialogView)
        (dialogView.findViewById<TextInputLayout>(R.id.novaccess_id_input_layout)).also { inputLayout ->
            inputLayout.editText?.addTextChangedListener(object : TextWatcher {
                // When the view model's value differs from what was typed, the field is
                // overwritten with the view model's version. The cursor is restored by the same
                // rule as in the observer; for example, cursor 3 with a value of length 4 goes to
                // the end. Once the text and the value agree, the comparison stops the rewrite.
                override fun afterTextChanged(s: Editable?) {
                    mViewModel?.novaccessId?.value?.also { novaccessId ->
                        if (novaccessId != s?.toString()) {
                            val selection =
                                dialogView.findViewById<TextInputLayout>(R.id.novaccess_id_input_layout)
                                    .editText
                                    ?.selectionEnd ?: 0
                            dialogView.findViewById<TextInputLayout>(R.id.novaccess_id_input_layout)
                                .editText
                                ?.setText(novaccessId)
                            dialogView.findViewById<TextInputLayout>(R.id.novaccess_id_input_layout)
                                .editText
                                ?.setSelection(
                                    if ((selection + 1) >= novaccessId.length) {
                                        novaccessId.length
                                    } else {
                                        selection
                                    }
                                )
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Every edit is handed to the view model, which owns novaccessId.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null) {
                        mViewModel?.onNovaccessIdChanged(s)
                    }
                }
            })
        }
        // The scanner's result comes back through onQRCodeFound.
        dialogView.findViewById<ImageButton>(R.id.qr_scan_button).setOnClickListener {
            QRCodeScannerFragment().show(supportFragmentManager, "QRScan")
        }
        dialogView.findViewById<TextInputLayout>(R.id.novaccess_id_input_layout).requestFocus()
        // On success the data is fetched again so the new badge shows up; on failure a toast
        // appears and the error is logged.
        builder.setPositiveButton(android.R.string.ok) { d, _ ->
            "[BADGE] activating ${mViewModel?.novaccessId?.value}".log(TAG)
            d.dismiss()
            mActivationDialog = null
            mViewModel?.validateActivationCode(
                {
                    fetchData()
                }, {
                    Toast.makeText(
                        builder.context,
                        "Badge activation failed",
                        Toast.LENGTH_LONG
                    ).show()
                    it.toString().warn(TAG)
                })
        }
        builder.setNegativeButton(android.R.string.cancel) { d, _ ->
            "[BADGE] activation canceled".log(TAG)
            d.dismiss()
            mActivationDialog = null
        }
        // Back or a tap outside cancels the dialog without either button.
        builder.setOnCancelListener { mActivationDialog = null }
        // builder.show creates and shows the dialog in one step, and the result is stored so the
        // observer can reach the field.
        runOnUiThread {
            mActivationDialog = builder.show()
        }
    }
}

package com.calmeno.novaccess.fragments

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentMyBadgesBinding
import com.calmeno.novaccess.interfaces.BluetoothHelper
import com.calmeno.novaccess.interfaces.BluetoothHelperListener
import com.calmeno.novaccess.interfaces.NavigationHandler
import com.calmeno.novaccess.interfaces.NavigationListener
import com.calmeno.novaccess.interfaces.PortalRequestListener
import com.calmeno.novaccess.model.AppDataBase
import com.calmeno.novaccess.model.UpdatedAccessKey
import com.calmeno.novaccess.model.api.AccessPoint
import com.calmeno.novaccess.model.api.CreateOpeningParams
import com.calmeno.novaccess.model.repositories.UpdatedAccessKeyRepository
import com.calmeno.novaccess.utils.BLERequest
import com.calmeno.novaccess.utils.BTResultCodes
import com.calmeno.novaccess.utils.log
import com.calmeno.novaccess.utils.toPx
import com.calmeno.novaccess.viewmodel.BaseViewModel
import com.calmeno.novaccess.viewmodel.MainViewModel
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * MainActivity's content: one BadgeFragment page per access of the shared view model, a dot per
 * page, and the no-badge / Bluetooth-off panels. Pages hand their portal requests to this
 * fragment, which runs them through its BluetoothHelper.
 */
class MyBadgesFragment : Fragment(), NavigationListener, PortalRequestListener, BluetoothHelperListener {

    /**
     * The activity's view model, the same instance the BadgeFragment pages read their access from.
     */
    val mViewModel by lazy {
        activity?.let {
            BaseViewModel.init(it as AppCompatActivity, MainViewModel::class.java)
        }
    }

    private var mBinding: FragmentMyBadgesBinding? = null
    private var mAdapter: BadgesPagerAdapter? = null
    private var mBluetoothHelper: BluetoothHelper? = null

    /**
     * Key rolls asked for, by access point id: the key being written, so that the same roll is not
     * asked again on each refresh. Dropped when the roll fails.
     */
    private val mKeyRolls = HashMap<Int, String>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? NavigationHandler)?.addNavigationListener(this)
        mBluetoothHelper = BluetoothHelper(context.applicationContext, this)
    }

    override fun onDetach() {
        mBluetoothHelper?.listener = null
        mBluetoothHelper?.scanBLE(false)
        (activity as? NavigationHandler)?.removeNavigationListener(this)
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
        View {
        val binding = FragmentMyBadgesBinding.inflate(inflater, container, false)
        binding.viewModel = mViewModel
        mBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Bluetooth may have been switched on or off while away.
        updateLayouts()
    }

    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }

    private fun setupView() {
        mBinding?.also { binding ->
            mAdapter = BadgesPagerAdapter(childFragmentManager)
            binding.badgesPager.adapter = mAdapter
            binding.badgesPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    selectDot(position)
                }
            })
            binding.bleButton.setOnClickListener {
                startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
            binding.helpFab.setOnClickListener {
                context?.let { mViewModel?.goToHelp(it) }
            }
        }
    }

    private fun setupObservers() {
        mViewModel?.accesses?.observe(viewLifecycleOwner, Observer { accesses ->
            val ids = accesses?.map { it.id } ?: emptyList()
            // Pages are rebuilt only when the set of accesses changes; each page refreshes its own
            // content from the same accesses.
            if (ids != mAdapter?.badgeIds) {
                mAdapter?.badgeIds = ids
                mAdapter?.notifyDataSetChanged()
                setupDots(ids.size)
            }
            updateLayouts()
        })
        // Access points whose key was changed (push message): each key is rolled on the access point.
        // A key that is set already leaves nothing to roll: its row is removed.
        mViewModel?.updatedAccessKeys?.observe(viewLifecycleOwner, Observer { accessPoints ->
            accessPoints?.forEach { if (it.newSecretKey.isEmpty()) deleteUpdatedKey(it.id) else rollKey(it) }
        })
    }

    private fun rollKey(accessPoint: AccessPoint) {
        val newKey = accessPoint.newSecretKey
        if (newKey.isEmpty() || mKeyRolls[accessPoint.id] == newKey) return
        mKeyRolls[accessPoint.id] = newKey
        mBluetoothHelper?.updateKey(accessPoint, null, newKey)
    }

    /** The access point as the server gave it: from the accesses, or from the updated keys. */
    private fun findAccessPoint(id: Int): AccessPoint? =
        (mViewModel?.accesses?.value.orEmpty().flatMap { it.accessPoints } +
            mViewModel?.updatedAccessKeys?.value.orEmpty()).firstOrNull { it.id == id }

    private fun showError(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    private fun isBluetoothEnabled(): Boolean {
        val adapter = (context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        return adapter?.isEnabled == true
    }

    /**
     * No badge: the no-badge panel. Badges but Bluetooth off: the Bluetooth panel and its button.
     * Otherwise the pager and its dots.
     */
    private fun updateLayouts() {
        mBinding?.also { binding ->
            val hasBadges = !mViewModel?.accesses?.value.isNullOrEmpty()
            val bluetoothEnabled = isBluetoothEnabled()
            binding.noBadgeLayout.visibility = if (!hasBadges) View.VISIBLE else View.GONE
            binding.noBleLayout.visibility = if (hasBadges && !bluetoothEnabled) View.VISIBLE else View.GONE
            val pagerVisibility = if (hasBadges && bluetoothEnabled) View.VISIBLE else View.GONE
            binding.badgesPager.visibility = pagerVisibility
            binding.dotsIndicator.visibility = pagerVisibility
        }
    }

    private fun setupDots(count: Int) {
        val context = context ?: return
        mBinding?.dotsIndicator?.also { dots ->
            dots.removeAllViews()
            repeat(count) {
                dots.addView(View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(8.toPx(), 8.toPx()).apply {
                        marginStart = 4.toPx()
                        marginEnd = 4.toPx()
                    }
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                    }
                })
            }
            selectDot(mBinding?.badgesPager?.currentItem ?: 0)
        }
    }

    private fun selectDot(position: Int) {
        mBinding?.dotsIndicator?.also { dots ->
            for (i in 0 until dots.childCount) {
                dots.getChildAt(i).isSelected = i == position
                dots.getChildAt(i).alpha = if (i == position) 1f else .4f
            }
        }
    }

    // NAVIGATION LISTENER

    override fun onBackPressed(): Boolean = false

    override fun onSetTitle(): String = getString(R.string.title_activity_main)

    // PORTAL REQUEST LISTENER

    override fun onOpenRequest(condominiumId: Int, accessPoint: AccessPoint) {
        "Open request: ${accessPoint.title} ($condominiumId)".log(TAG)
        mBluetoothHelper?.openPortal(accessPoint)
    }

    override fun onKeyUpdateNeeded(accessPoint: AccessPoint) {
        "Key update needed: ${accessPoint.title}".log(TAG)
        rollKey(accessPoint)
    }

    override fun onUpdateKey(accessPoint: AccessPoint, oldKey: String, newKey: String) {
        "Key update request: ${accessPoint.title}".log(TAG)
        mBluetoothHelper?.updateKey(accessPoint, oldKey, newKey)
    }

    override fun onDumpData(accessPoint: AccessPoint) {
        "Dump request: ${accessPoint.title}".log(TAG)
        mBluetoothHelper?.dumpData(accessPoint)
    }

    override fun onReadClockRequest(accessPoint: AccessPoint) {
        "Clock read request: ${accessPoint.title}".log(TAG)
        mBluetoothHelper?.readClock(accessPoint)
    }

    override fun onError(accessPoint: AccessPoint, error: String) {
        "${accessPoint.title}: $error".log(TAG)
        mViewModel?.addExpiredAccessPoint(context, accessPoint)
        showError(error)
    }

    // BLUETOOTH HELPER LISTENER (called from Bluetooth threads)

    override fun onPortalFound(device: BluetoothDevice) {
        "Portal found: ${device.address}".log(TAG)
    }

    override fun onDateRead(accessPoint: AccessPoint?, date: Date?) {
        "Clock of ${accessPoint?.title}: $date".log(TAG)
    }

    override fun onDateSet(accessPoint: AccessPoint?, status: Int) {
        "Clock of ${accessPoint?.title} set ($status)".log(TAG)
    }

    /**
     * 0xFF: opened. The badge's ringtone plays (none when sound is off) and the opening is recorded.
     */
    override fun onPortalOpeningResult(accessPoint: AccessPoint?, result: Byte) {
        activity?.runOnUiThread {
            val ap = accessPoint ?: return@runOnUiThread
            if (result.toInt() != -1) {
                showError("${ap.title}: opening failed ($result)")
                return@runOnUiThread
            }
            findAccessPoint(ap.id)?.let { mViewModel?.removeExpiredAccessPoint(context, it) }
            mViewModel?.accesses?.value?.firstOrNull { access -> access.accessPoints.any { it.id == ap.id } }?.let { access ->
                mViewModel?.ringtones?.value?.get(access.id)?.takeIf { it != -1 }?.let { ringtone ->
                    MediaPlayer.create(context, ringtone)?.apply { setOnCompletionListener { it.release() } }?.start()
                }
                mViewModel?.recordOpening(access.id, ap.id, CreateOpeningParams(Date()))
            }
        }
    }

    /**
     * -1: the access point now holds accessPoint.secretKey. When that is the server's new key, the
     * server is told, the push row is removed and the badges are fetched again.
     */
    override fun onPasswordChanged(accessPoint: AccessPoint?, status: Int) {
        "Key update of ${accessPoint?.title}: $status".log(TAG)
        if (status == BTResultCodes.WAITING) return
        activity?.runOnUiThread {
            val ap = accessPoint ?: return@runOnUiThread
            if (status != BTResultCodes.SUCCESS) {
                if (mKeyRolls.remove(ap.id) != null) showError("${ap.title}: key update failed")
                return@runOnUiThread
            }
            findAccessPoint(ap.id)?.takeIf { it.newSecretKey == ap.secretKey }?.let { serverAp ->
                mViewModel?.notifyKeySet(ap.id, serverAp.keyGeneratedAt ?: Date(), { mViewModel?.fetchBadges() })
                deleteUpdatedKey(ap.id)
            }
        }
    }

    /** Removes the push row of access point [id]. */
    private fun deleteUpdatedKey(id: Int) {
        context?.let { AppDataBase.getInstance(it) }?.updatedAccessKeysDao()?.let { dao ->
            CoroutineScope(Dispatchers.IO).launch { UpdatedAccessKeyRepository(dao).delete(UpdatedAccessKey(id)) }
        }
    }

    override fun onFailure(accessPoint: AccessPoint?, status: Int, request: BLERequest?) {
        "Bluetooth failure on ${accessPoint?.title}: $status ($request)".log(TAG)
        activity?.runOnUiThread {
            val ap = accessPoint ?: return@runOnUiThread
            if (request == BLERequest.SET_KEY) mKeyRolls.remove(ap.id)
            // A refused key: the access point is kept as expired until it opens again.
            if (request == BLERequest.AUTH) findAccessPoint(ap.id)?.let { mViewModel?.addExpiredAccessPoint(context, it) }
            showError("${ap.title}: Bluetooth error $status")
        }
    }

    /**
     * One BadgeFragment per access id. Every page, new or restored, gets this fragment as its
     * portal request listener.
     */
    inner class BadgesPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        var badgeIds: List<Int> = emptyList()

        override fun getCount() = badgeIds.size

        override fun getItem(position: Int): Fragment = BadgeFragment.newInstance(badgeIds[position])

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also {
                (it as? BadgeFragment)?.portalRequestListener = this@MyBadgesFragment
            }

        // Pages are rebuilt after a change of accesses.
        override fun getItemPosition(item: Any) = PagerAdapter.POSITION_NONE
    }

    companion object {
        val TAG: String = MyBadgesFragment::class.java.simpleName
    }
}

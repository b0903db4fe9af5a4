/*
 * Shows the plots of one condominium as a checkable list, keeps the user's checked plots, and
 * reports whether the step is valid: at least one plot selected and the acceptance checkbox
 * ticked. setupView reads the condominium id, attaches the list and asks the view model for plots.
 * setupObservers rebuilds the list on each plots emission and wires the row click and checkbox
 * listeners. A row click also regenerates the acceptance text in a coroutine. proceedData hands
 * the selected plot ids to the shared view model.
 */
package com.calmeno.novaccess.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmeno.novaccess.R
import com.calmeno.novaccess.adapters.items.HeaderItem
import com.calmeno.novaccess.adapters.items.PlotSelectorItem
import com.calmeno.novaccess.databinding.FragmentCondominiumTransferStep1Binding
import com.calmeno.novaccess.model.api.Plot
import com.calmeno.novaccess.utils.ArgumentKeys
import com.calmeno.novaccess.utils.log
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * CondominiumTransferStep1Fragment first step of the condominium transfer process fragment
 * (selection of the plots to transfer).
 * Use the [CondominiumTransferStep1Fragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class CondominiumTransferStep1Fragment :
	ProcessStepFragment(),
	CoroutineScope {

	/**
	 * Assigned only in setupObservers; coroutineContext reads it, so any launch before that throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var job: Job
	override val coroutineContext: CoroutineContext
		get() = Dispatchers.Main + job

	private var mBinding: FragmentCondominiumTransferStep1Binding? = null
	private var mLayoutManager: LinearLayoutManager? = null
	private var mAdapter = GroupAdapter<ViewHolder>()
	/**
	 * Plots in the order they were checked; membership uses Plot equality, and this order drives
	 * both the acceptance text and the posted ids.
	 */
	private var mCurrentSelection = arrayListOf<Plot>()
	/**
	 * Stays -1 until setupView runs, and is also the fallback when the argument is absent.
	 */
	private var mCondominiumId = -1

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		mBinding =
			DataBindingUtil.inflate<FragmentCondominiumTransferStep1Binding>(
				inflater,
				R.layout.fragment_condominium_transfer_step_1,
				container,
				false
			)
				?.apply {
					// Binds the view model so layout expressions can read it.
					viewModel = mViewModel
				}
		return mBinding?.root
	}

	override fun setupView() {
		super.setupView()
		mCondominiumId =
			requireArguments().getInt(ArgumentKeys.CONDOMINIUM, -1)
		mLayoutManager = LinearLayoutManager(
			context,
			RecyclerView.VERTICAL,
			false
		)
		requireView().findViewById<RecyclerView>(R.id.plots_list).layoutManager =
			mLayoutManager
		requireView().findViewById<RecyclerView>(R.id.plots_list).adapter =
			mAdapter
		// The result arrives through the plots LiveData observed in setupObservers, which triggers
		// setupData.
		mViewModel?.fetchPlots(mCondominiumId)

	}

	override fun setupObservers() {
		job = Job()
		// Each emission rebuilds the whole list, but mCurrentSelection is kept, so earlier choices
		// survive a refresh.
		mViewModel?.plots?.let { plots ->
			plots.observe(
				this,
				Observer {
					log("Plots: $it", TAG)
					setupData()
				})
		}

		// Toggles the clicked plot, then updates the acceptance text, its visibility and the
		// validity flag from the new selection.
		mAdapter.setOnItemClickListener { item, _ ->
			if (item is PlotSelectorItem) {
				if (mCurrentSelection.contains(item.plot)) {
					mCurrentSelection.remove(item.plot)
					item.setChecked(false)
				} else {
					// The check listener set in setupData adds the plot to the selection.
					item.setChecked(true)
				}
			}
			// The text is set asynchronously, so it may appear after the visibility change below
			// has already run.
			launch {
				requireView().findViewById<CheckBox>(R.id.accept_transfer_checkbox)
					?.run {
						text = generateCGUText()
					}
			}
			requireView().findViewById<CheckBox>(R.id.accept_transfer_checkbox)
				.visibility =
				if (mCurrentSelection.isEmpty()) View.GONE else View.VISIBLE
			listener?.onInputValidated(
				mCurrentSelection.isNotEmpty()
						&& requireView().findViewById<CheckBox>(R.id.accept_transfer_checkbox)
					.isChecked
			)
		}

		requireView().findViewById<CheckBox>(R.id.accept_transfer_checkbox)
			.setOnCheckedChangeListener { _, isChecked ->
				listener?.onInputValidated(
					mCurrentSelection.isNotEmpty() && isChecked
				)
			}
		// Loads the condominiums that generateCGUText searches for the address.
		mViewModel?.fetchCondominiums { }
	}


	private fun setupData() {
		mAdapter.clear()
		val section = Section()
		section.add(
			HeaderItem(R.string.subtitle_plots_selection)
		)

		// If no plots are loaded for this id, the section holds only the header.
		mViewModel?.plots?.value?.get(mCondominiumId)
			?.forEach { plot ->
				// Holds every checked plot, including the row bind pre-checks, once.
				section.add(PlotSelectorItem(plot).apply { setOnCheckListener { if (it && !mCurrentSelection.contains(this)) mCurrentSelection.add(this) } })
			}
		mAdapter.add(section)
	}

	override fun proceedData() {
		mBinding?.plots = mCurrentSelection.toTypedArray()
		// Ids keep selection order, e.g. plots 4 then 9 give [4, 9].
		val plotsIds = arrayListOf<Int>().apply {
			mCurrentSelection.forEach {
				add(it.id)
			}
		}
		// postValue delivers on the main thread later, before the listener may have reacted.
		mViewModel?.selectedPlotsIdsForTransfer?.postValue(plotsIds)
		listener?.onDataProceed(true)
	}

	/**
	 * Builds, off the main thread, a formatted [CharSequence] containing the address
	 * of the condominium [mCondominiumId] and the parking spaces of the selected plots
	 *
	 */
	public suspend fun generateCGUText(): CharSequence {
		return withContext(Dispatchers.IO) {
			// Yields null when condominiums are not loaded, but first throws
			// NoSuchElementException if the loaded list has no matching id.
			val condominiumAddress = mViewModel?.condominiums?.value?.first {
				it.id == mCondominiumId
			}?.address
			// Spaces are joined within each plot, then across plots: titles 1,2 and 7 give "Place
			// 1, Place 2, Place 7".
			val spots = mCurrentSelection.map {
				it.parkingSpaces
			}.joinToString(", ") {
				it.joinToString(", ") { parkingSpace -> "Place ${parkingSpace.title}" }
			}

			SpannableString.valueOf(
				getString(
					R.string.template_info_checkbox_condominium_transfer,
					condominiumAddress, spots
				)
			).apply {
				// Spans run from the first ':' to one before the end, so the last character is
				// excluded; a template without ':' gives start -1 and setSpan throws.
				setSpan(
					StyleSpan(Typeface.BOLD),
					indexOf(':'),
					length - 1,
					0
				)
				// Starts just after the colon: with ':' at index 7 in 20 characters, bold covers 7
				// to 19 and this style covers 8 to 19.
				setSpan(
					TextAppearanceSpan(
						context,
						R.style.AppTheme_WhiteBoldHelperTextAppearance
					),
					indexOf(':') + 1,
					length - 1,
					0
				)
			}
		}
	}

	companion object {
		private val TAG = CondominiumTransferStep1Fragment::class.java.simpleName

		/**
		 * Use this factory method to create a new instance of
		 * this fragment.
		 *
		 * @return A new instance of fragment CondominiumTransferStep1Fragment.
		 */
		@JvmStatic
		fun newInstance() = CondominiumTransferStep1Fragment()
	}
}

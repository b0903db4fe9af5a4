/*
 * Shows store products for a badge order, lets the user pick one, and tracks a badge count. Each
 * emission of the products LiveData rebuilds one section: a header, then the products sorted by
 * price. Clicking a row toggles a single selection. The chosen product is posted to the view
 * model's cab, which enables the next button, and the result is reported to the listener. The
 * count lives in the binding, and binding.handler exposes the increment, decrement and text-change
 * callbacks to the layout.
 */
package com.calmeno.novaccess.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmeno.novaccess.R
import com.calmeno.novaccess.adapters.items.HeaderItem
import com.calmeno.novaccess.adapters.items.StoreProductItem
import com.calmeno.novaccess.databinding.FragmentBadgeOrderStep1Binding
import com.calmeno.novaccess.utils.log
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

class BadgeOrderStep1Fragment: ProcessStepFragment() {

    private val mAdapter = GroupAdapter<ViewHolder>()
    private var mLayoutManager: LinearLayoutManager? = null
    private var mBinding: FragmentBadgeOrderStep1Binding? = null
    /**
     * The row view that is currently highlighted, or null when nothing is selected; it is used to
     * clear the old highlight and to detect a second tap on the same row.
     */
    private var mCurrentSelection: View? = null

    companion object {
        val TAG = BadgeOrderStep1Fragment::class.java.simpleName
        @JvmStatic
        fun newInstance(): BadgeOrderStep1Fragment {
            return BadgeOrderStep1Fragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_badge_order_step_1, container, false)
        mBinding?.viewModel = mViewModel
        mBinding?.handler  = this
        // The count starts at 1.
        mBinding?.badgesCount = 1

        return mBinding?.root
    }

    override fun setupObservers() {
        super.setupObservers()
        mViewModel?.products?.observe(this, Observer {
            log("Products: $it", TAG)
            setupData()
        })

        mViewModel?.purchases?.observe(this, Observer {
            log("Purchases: $it", TAG)
        })

        // The next button is enabled only while cab holds a product.
        mViewModel?.cab?.observe(this, Observer {
            val buttonNext = requireView().findViewById<Button>(R.id.button_next)
            buttonNext.isEnabled = it != null
        })

        // The previous highlight is cleared first. Tapping a non-product row, such as the header,
        // or the selected row again clears the selection, so a second tap deselects.
        mAdapter.setOnItemClickListener { item, v ->

            mCurrentSelection?.isSelected = false

            if (item !is StoreProductItem || v === mCurrentSelection) {
                // postValue delivers asynchronously, so the button is also disabled directly below
                // instead of waiting for the cab observer.
                mViewModel?.cab?.postValue(null)
                mCurrentSelection = null

                val button = requireView().findViewById<Button>(R.id.button_next)
                button.isEnabled = false
                listener?.onInputValidated(false)

                return@setOnItemClickListener
            }

            log(item.product.toString(), TAG)

            v.isSelected = true
            mCurrentSelection = v

            mViewModel?.cab?.postValue(item.product)
            listener?.onInputValidated(true)
        }

        val button = requireView().findViewById<Button>(R.id.button_next)
        button.setOnClickListener {
            proceedData() }
    }

    override fun setupView() {
        super.setupView()

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val productsList = requireView().findViewById<RecyclerView>(R.id.products_list)
        productsList.layoutManager = layoutManager
        mLayoutManager = layoutManager

        productsList.adapter = mAdapter
    }

    private fun setupData() {

        // Clearing first means each products emission replaces the list rather than appending
        // duplicates.
        mAdapter.clear()

        val headerItem = HeaderItem(R.string.info_shop_offers)
        val section = Section()
        section.add(headerItem)

        // Products are ordered by ascending priceAmountMicros. A null product list leaves only the
        // header.
        mViewModel?.products?.value?.sortedBy { it.priceAmountMicros }?.forEach {
            section.add(StoreProductItem(it))
        }

        mAdapter.add(section)
    }

    /**
     * Reports success with no checks here. Whether a product has been chosen is enforced by the
     * next button's enabled state.
     */
    override fun proceedData() {
        listener?.onDataProceed(true)
    }

    fun onIncrement(view: View) {

        println("[STORE] onIncrement: ${mBinding?.badgesCount}")

        // The count has no upper bound.
        mBinding?.apply { badgesCount += 1 }

        val countInputEditText = requireView().findViewById<EditText>(R.id.badges_count_input)
        // Writes the new count back into the input so the field shows it.
        countInputEditText.setText(mBinding?.badgesCount.toString())
    }

    fun onDecrement(view: View) {

        println("[STORE] onDecrement: ${mBinding?.badgesCount}")

        // The count never goes below 1, so decrementing from 1 leaves it at 1.
        mBinding?.apply { if (badgesCount > 1) badgesCount -= 1 }

        val countInputEditText = requireView().findViewById<EditText>(R.id.badges_count_input)
        countInputEditText.setText(mBinding?.badgesCount.toString())
    }

    fun onCountChanged(countString: CharSequence) {
        // Empty or non-numeric text, such as "" or "abc", resets the count to 1. Text like "0" or
        // "-3" parses and is stored as entered.
        mBinding?.badgesCount = countString.toString().toIntOrNull() ?: 1
    }
}

/*
 * Only the handler variable causes binding work. Setting it marks bit 0x1 and requests a rebind,
 * and executeBindings then wraps it in two reusable click listener objects for the minus and plus
 * views. The constructor's invalidateAll sets 0x8, so the first pass also installs the text
 * watcher; its OnTextChanged callback returns through _internalCallbackOnTextChanged. Dirty flags
 * are read and cleared under the object lock, so a setter running during a pass leaves its bits
 * for the next pass.
 */
package com.calmeno.novaccess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.generated.callback.OnTextChanged;

/**
 * Wires the count controls to the handler: the minus button to handler.onDecrement, the plus
 * button to handler.onIncrement, and each change of the count field to handler.onCountChanged.
 * badgesCount and the view model are only stored; the handler writes the count into the field.
 */
public class FragmentBadgeOrderStep1BindingImpl extends FragmentBadgeOrderStep1Binding implements OnTextChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 (minus button, count field, plus button) are found by tag, so with the
        // root and these two ids mapBindings is given a size of 6.
        sViewsWithIds = new SparseIntArray();
        // products_list and button_next are only exposed as fields; no pass binds anything to
        // them.
        sViewsWithIds.put(R.id.products_list, 4);
        sViewsWithIds.put(R.id.button_next, 5);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    /**
     * The minus and plus views are typed as plain View, since the pass only sets click listeners
     * on them.
     */
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.view.View mboundView3;
    // variables
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback1;
    // listeners
    private OnClickListenerImpl mHandlerOnDecrementAndroidViewViewOnClickListener;
    /**
     * Created the first time a non-null handler is bound, then reused on each later handler
     * change.
     */
    private OnClickListenerImpl1 mHandlerOnIncrementAndroidViewViewOnClickListener;

    public FragmentBadgeOrderStep1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root, minus view, count field, plus view, products list and next button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentBadgeOrderStep1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // The views found by tag have their binding tags cleared once mapped.
        this.badgesCountInput.setTag(null);
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnTextChanged(this, 1);
        // mCallback1 is built before invalidateAll, so it is non-null when the first pass hands it
        // to setTextWatcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 is inside mask 0x9, so a full refresh rebuilds the
                // click listeners as well as installing the watcher.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.calmeno.novaccess.fragments.BadgeOrderStep1Fragment) variable);
        }
        else if (BR.badgesCount == variableId) {
            // safeUnbox gives 0 for a null Integer instead of throwing.
            setBadgesCount(androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Integer) variable));
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.calmeno.novaccess.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.calmeno.novaccess.fragments.BadgeOrderStep1Fragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x1 matches mask 0x9 but not 0x8, so a new handler redoes the click listeners while
            // the watcher installed earlier stays.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    /**
     * No dirty bit is set and no rebind requested, so nothing in the views changes from this.
     */
    public void setBadgesCount(int BadgesCount) {
        this.mBadgesCount = BadgesCount;
    }
    public void setViewModel(@Nullable com.calmeno.novaccess.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlerOnDecrementAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnIncrementAndroidViewViewOnClickListener = null;
        com.calmeno.novaccess.fragments.BadgeOrderStep1Fragment handler = mHandler;

        // 0x9 is 0x1|0x8: a new handler or a full refresh.
        if ((dirtyFlags & 0x9L) != 0) {

                // With a null handler both locals stay null, so the pass below removes the click
                // listeners from the minus and plus views.
                if (handler != null) {
                    // read handler::onDecrement
                    handlerOnDecrementAndroidViewViewOnClickListener = (((mHandlerOnDecrementAndroidViewViewOnClickListener == null) ? (mHandlerOnDecrementAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnDecrementAndroidViewViewOnClickListener).setValue(handler));
                    // read handler::onIncrement
                    handlerOnIncrementAndroidViewViewOnClickListener = (((mHandlerOnIncrementAndroidViewViewOnClickListener == null) ? (mHandlerOnIncrementAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnIncrementAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // The watcher is installed only on a full refresh; the callback reads mHandler each
            // time it fires.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.badgesCountInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback1, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setOnClickListener(handlerOnDecrementAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(handlerOnIncrementAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.calmeno.novaccess.fragments.BadgeOrderStep1Fragment value;
        /**
         * Returns null for a null value, so the result can go straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.calmeno.novaccess.fragments.BadgeOrderStep1Fragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is the handler from the last pass; this listener is attached only when that
            // handler was non-null.
            this.value.onDecrement(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but calls onIncrement.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.calmeno.novaccess.fragments.BadgeOrderStep1Fragment value;
        public OnClickListenerImpl1 setValue(com.calmeno.novaccess.fragments.BadgeOrderStep1Fragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onIncrement(arg0);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        com.calmeno.novaccess.fragments.BadgeOrderStep1Fragment handler = mHandler;

        // With no handler the change is dropped. Only the new text is passed on.
        if (handler != null) {
            // This also fires when the field's text is set from code, not only when the user
            // types.
            handler.onCountChanged(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): badgesCount
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

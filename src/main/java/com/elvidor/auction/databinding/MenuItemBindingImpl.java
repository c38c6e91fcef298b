/*
 * Binds the menu item layout to a MenuItemModel so the button shows the model item's label and a
 * click calls the model's onClick. Changes are tracked in the bit mask mDirtyFlags: 0x1 marks a
 * new model and 0x2 marks a full invalidation. setModel and invalidateAll set bits and request a
 * rebind. executeBindings later takes and clears the mask under the lock and updates only the
 * views those bits cover. Clicks reach _internalCallbackOnClick through a forwarding
 * OnClickListener.
 */
package com.elvidor.auction.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MenuItemBindingImpl extends MenuItemBinding implements com.elvidor.auction.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback7;

    public MenuItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 2 views of the layout, with the root at index 0 and the button
        // at index 1, and the private constructor casts them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MenuItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the count of observed fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.elvidor.auction.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial mask with 0x2, so the first executeBindings sets both the
        // label and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops earlier bits; 0x2 alone already triggers
                // every update.
                mDirtyFlags = 0x2L;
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
        // 1 is the id of the model variable
        if (1 == variableId) {
            setModel((com.elvidor.auction.menu.MenuItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.elvidor.auction.menu.MenuItemModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORs in 0x1. Right after construction the mask becomes 0x3, so the first pass sets
            // both the text and the listener; a later new model gives 0x1, which only refreshes
            // the label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the mask is copied and zeroed inside the lock, a setModel that arrives
            // during the pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelItemLabel = null;
        com.elvidor.auction.data.MenuItem modelItem = null;
        com.elvidor.auction.menu.MenuItemModel Model = mModel;

        // The label stays null when either the model or its item is null, and that null is passed
        // on to setText.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Model != null) {
                    // read model.item
                    modelItem = Model.getItem();
                }


                if (modelItem != null) {
                    // read model.item.label
                    modelItemLabel = modelItem.getLabel();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelItemLabel);
        }
        // The listener is attached only on a full invalidation. It reads mModel at click time, so
        // a new model needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.elvidor.auction.menu.MenuItemModel Model = mModel;
        // Model != null
        boolean ModelJavaLangObjectNull = false;



        ModelJavaLangObjectNull = (Model) != (null);
        if (ModelJavaLangObjectNull) {




            // The model is read once into a local, so the null check and the call use the same
            // reference; a click with no model set does nothing.
            Model.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Drives the menu screen from a MenuModel. It sets the text of the version and backend URL views,
 * the bold state of the two language buttons and the visibility of the login and logout buttons,
 * and it routes clicks to the model. Each of the model's five observable fields owns one bit of
 * mDirtyFlags, as do setModel and invalidateAll. executeBindings takes and clears those bits under
 * the lock and reruns only the reads and view updates whose mask matches. The six click listeners
 * call back into _internalCallbackOnClick with their own id, and that method reads mModel at the
 * moment of the click. Listeners are therefore attached only on a full refresh and never need
 * rebinding when the model changes.
 */
package com.elvidor.auction.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvidor.auction.BR;
import com.elvidor.auction.R;

public class ActivityMenuBindingImpl extends ActivityMenuBinding implements com.elvidor.auction.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no expression fill slots 9 and 10 of the array that
        // mapBindings builds. Slots 0 to 8 hold the tagged views.
        sViewsWithIds.put(R.id.menuFragmentContainer, 9);
        sViewsWithIds.put(R.id.barTextView, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each listener is built with the source id in its name and forwards its clicks to
     * _internalCallbackOnClick with that id.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    // Dirty Flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings fills 11 slots, whose indices are used in the casts of the private constructor.
     * For example, slot 4 is auctionClickArea and slot 10 is barTextView.
     */
    public ActivityMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Five watched fields: isEnglish is 0, debugBackendUrl 1, version 2, isLoggedIn 3 and
        // isChinese 4. The casts follow the parameter order of ActivityMenuBinding's constructor,
        // not slot order.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the lookup tags of the tagged views. menuFragmentContainer and barTextView were
        // found by id and are not touched.
        this.auctionClickArea.setTag(null);
        this.chineseButton.setTag(null);
        this.debugBackendUrl.setTag(null);
        this.englishButton.setTag(null);
        this.loginButton.setTag(null);
        this.logo.setTag(null);
        this.logoutButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.version.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.elvidor.auction.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.elvidor.auction.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.elvidor.auction.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.elvidor.auction.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.elvidor.auction.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.elvidor.auction.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x40, so the first pass reads every value and attaches all six listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit. It is in every read mask, and it is the only bit
                // that reattaches the click listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean the views still lag behind the model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 maps to the model; any other id returns false.
        if (1 == variableId) {
            setModel((com.elvidor.auction.menu.MenuModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.elvidor.auction.menu.MenuModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x20 sits in all five field masks, 0x61 to 0x70, but not in the listener check on
            // 0x40. A new model therefore rereads every value without resetting the click
            // listeners, which look the model up on each click.
            mDirtyFlags |= 0x20L;
        }
        // The model is stored before this notification, so a rebind triggered by it sees the new
        // value.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings. A true result makes the
        // base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsEnglish((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelDebugBackendUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelVersion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelIsLoggedIn((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelIsChinese((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsEnglish(androidx.databinding.ObservableField<java.lang.Boolean> ModelIsEnglish, int fieldId) {
        // Only whole-value changes mark bit 0x1, and BR._all is what ObservableField.set sends.
        // Any other property id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDebugBackendUrl(androidx.databinding.ObservableField<java.lang.String> ModelDebugBackendUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVersion(androidx.databinding.ObservableField<java.lang.String> ModelVersion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLoggedIn(androidx.databinding.ObservableField<java.lang.Boolean> ModelIsLoggedIn, int fieldId) {
        // isLoggedIn owns bit 0x8, and a change to it reruns both visibility updates.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsChinese(androidx.databinding.ObservableField<java.lang.Boolean> ModelIsChinese, int fieldId) {
        // isChinese owns bit 0x10, the highest field bit, so the field bits together with 0x20 and
        // 0x40 make up the mask 0x7f.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes that arrive during this pass set
            // new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelIsEnglishGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> modelIsEnglish = null;
        java.lang.String modelDebugBackendUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelDebugBackendUrl = null;
        java.lang.String modelVersionGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelVersion = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsLoggedInGet = false;
        int modelIsLoggedInViewINVISIBLEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> modelIsLoggedIn = null;
        int modelIsLoggedInViewVISIBLEViewGONE = 0;
        java.lang.Boolean modelIsChineseGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> modelIsChinese = null;
        com.elvidor.auction.menu.MenuModel model = mModel;

        // 0x7f covers the five field bits plus 0x20 and 0x40. With none of them set, no model
        // value is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask is one field's bit plus 0x20 and 0x40. For example, if only isEnglish
            // changed, the flags are 0x1. Then 0x1 & 0x61 is nonzero while 0x1 & 0x62 is 0, so
            // only the English button is updated.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (model != null) {
                        // read model.isEnglish
                        modelIsEnglish = model.getIsEnglish();
                    }
                    // Observes the current isEnglish field in slot 0 and drops the old one. A null
                    // field leaves the slot unwatched, so without a model nothing in this slot
                    // triggers rebinds.
                    updateRegistration(0, modelIsEnglish);


                    if (modelIsEnglish != null) {
                        // read model.isEnglish.get()
                        modelIsEnglishGet = modelIsEnglish.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (model != null) {
                        // read model.debugBackendUrl
                        modelDebugBackendUrl = model.getDebugBackendUrl();
                    }
                    // Slot 1 follows the debugBackendUrl field, so a change to it later sets bit
                    // 0x2 and refreshes only the debug text.
                    updateRegistration(1, modelDebugBackendUrl);


                    if (modelDebugBackendUrl != null) {
                        // read model.debugBackendUrl.get()
                        modelDebugBackendUrlGet = modelDebugBackendUrl.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (model != null) {
                        // read model.version
                        modelVersion = model.getVersion();
                    }
                    // Slot 2 follows the version field, so a change to it sets bit 0x4 and reaches
                    // only the version text.
                    updateRegistration(2, modelVersion);


                    if (modelVersion != null) {
                        // read model.version.get()
                        modelVersionGet = modelVersion.get();
                    }
            }
            // When logged in, login becomes INVISIBLE, still taking up its space, and logout
            // becomes VISIBLE. When logged out, login becomes VISIBLE and logout GONE, taking no
            // space.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (model != null) {
                        // read model.isLoggedIn
                        modelIsLoggedIn = model.getIsLoggedIn();
                    }
                    updateRegistration(3, modelIsLoggedIn);


                    // A null model, field or value leaves the flag false, which gives the
                    // logged-out state.
                    if (modelIsLoggedIn != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.isLoggedIn.get())
                        androidxDatabindingViewDataBindingSafeUnboxModelIsLoggedInGet = androidx.databinding.ViewDataBinding.safeUnbox(modelIsLoggedIn.get());
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelIsLoggedInGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isLoggedIn.get()) ? View.INVISIBLE : View.VISIBLE
                    modelIsLoggedInViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxModelIsLoggedInGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isLoggedIn.get()) ? View.VISIBLE : View.GONE
                    modelIsLoggedInViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxModelIsLoggedInGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (model != null) {
                        // read model.isChinese
                        modelIsChinese = model.getIsChinese();
                    }
                    // Slot 4 follows isChinese. Without a model, modelIsChineseGet stays null.
                    updateRegistration(4, modelIsChinese);


                    if (modelIsChinese != null) {
                        // read model.isChinese.get()
                        modelIsChineseGet = modelIsChinese.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // This is reached only after an invalidateAll, including the constructor's own call.
            // The listeners capture no model, so a plain setModel does not need to reattach them.
            this.auctionClickArea.setOnClickListener(mCallback2);
            this.chineseButton.setOnClickListener(mCallback4);
            this.englishButton.setOnClickListener(mCallback3);
            this.loginButton.setOnClickListener(mCallback5);
            this.logo.setOnClickListener(mCallback1);
            this.logoutButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The boxed Boolean is passed on as is, so Bindings.bold receives null when no model,
            // field or value is present.
            com.elvidor.auction.Bindings.bold(this.chineseButton, modelIsChineseGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The string is null when no model, field or value is present.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debugBackendUrl, modelDebugBackendUrlGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Uses the same boxed Boolean path as the Chinese button, so the two buttons can be
            // bold or plain independently.
            com.elvidor.auction.Bindings.bold(this.englishButton, modelIsEnglishGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Both visibilities come from the single isLoggedIn read, so exactly one of the two
            // buttons is visible.
            this.loginButton.setVisibility(modelIsLoggedInViewINVISIBLEViewVISIBLE);
            this.logoutButton.setVisibility(modelIsLoggedInViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Runs only when the version bit, 0x20 or 0x40 is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.version, modelVersionGet);
        }
    }

    /**
     * Called by each click listener with its source id. The model is read once, at click time, so
     * a click goes to whichever model is current, and when none is bound the click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean model_JavaLangObjectNull = false;
        // model
        com.elvidor.auction.menu.MenuModel model = mModel;



        // Ids 1 to 6 match the listeners built in the constructor. Any other id falls through the
        // switch and does nothing.
        switch(sourceId) {
            case 1: {
                // model != null
                model_JavaLangObjectNull = (model) != (null);
                if (model_JavaLangObjectNull) {


                    // model.onLogoClick()
                    model.onLogoClick();
                }
                break;
            }
            case 2: {
                // model != null
                model_JavaLangObjectNull = (model) != (null);
                if (model_JavaLangObjectNull) {


                    // model.onAuctionTextClick()
                    model.onAuctionTextClick();
                }
                break;
            }
            case 3: {
                // model != null
                model_JavaLangObjectNull = (model) != (null);
                if (model_JavaLangObjectNull) {


                    // model.onEnglish()
                    model.onEnglish();
                }
                break;
            }
            case 4: {
                // model != null
                model_JavaLangObjectNull = (model) != (null);
                if (model_JavaLangObjectNull) {


                    // model.onChinese()
                    model.onChinese();
                }
                break;
            }
            case 5: {
                // model != null
                model_JavaLangObjectNull = (model) != (null);
                if (model_JavaLangObjectNull) {


                    // model.onLogin()
                    model.onLogin();
                }
                break;
            }
            case 6: {
                // model != null
                model_JavaLangObjectNull = (model) != (null);
                if (model_JavaLangObjectNull) {


                    // model.onLogout()
                    model.onLogout();
                }
                break;
            }
        }
    }
}

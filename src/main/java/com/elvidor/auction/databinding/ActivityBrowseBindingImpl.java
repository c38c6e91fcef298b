/*
 * Keeps the browse screen's web view and progress bar in step with a BrowseModel, in both
 * directions. Each change is recorded as a bit in mDirtyFlags: one bit for each of the model's two
 * observable fields, one for setModel and one for invalidateAll. executeBindings takes and clears
 * those bits under the lock, rereads only the values whose bits are set, and pushes them through
 * the Bindings adapters. The two inverse listeners carry data the other way: they write the web
 * view's pending URL and its progress back into the model's fields, and those fields then flag the
 * same bits again through onFieldChange.
 */
package com.elvidor.auction.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.elvidor.auction.BR;

public class ActivityBrowseBindingImpl extends ActivityBrowseBinding  {

    /**
     * Both are null, because the layout includes no other layouts and keeps no id-only views.
     * mapBindings therefore fills its three slots from tagged views alone.
     */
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
    private final com.elvidor.auction.WebView mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    // listeners
    private InverseBindingListener mboundView1urlAttrChanged = new InverseBindingListener() {
        // Runs through the listener handed to Bindings.url when the web view reports a new URL.
        // The value comes from getPendingUrl, not from the model. If no model is bound, or its url
        // field is null, the change is dropped without error.
        @Override
        public void onChange() {
            // Inverse of model.getUrl()
            //         is model.getUrl().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = mboundView1.getPendingUrl();
            // localize variables for thread safety
            // model.getUrl()
            androidx.databinding.ObservableField<java.lang.String> model_Url = null;
            // model
            com.elvidor.auction.browse.BrowseModel model = mModel;
            // model != null
            boolean model_JavaLangObjectNull = false;



            model_JavaLangObjectNull = (model) != (null);
            if (model_JavaLangObjectNull) {




                model_Url = model.getUrl();

                boolean model_Url_JavaLangObjectNull = false;

                model_Url_JavaLangObjectNull = (model_Url) != (null);
                if (model_Url_JavaLangObjectNull) {




                    // If the new string differs from the stored one, the field notifies its
                    // observers. That reaches onChangeModelUrl, which sets bit 0x1, so the next
                    // executeBindings passes the URL back through Bindings.url.
                    model_Url.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView1progressAttrChanged = new InverseBindingListener() {
        // Works like the URL listener, but for progress. It reads the web view's int progress and
        // stores it boxed into the model's progress field, and does nothing when there is no model
        // or no field.
        @Override
        public void onChange() {
            // Inverse of model.getProgress()
            //         is model.getProgress().set((java.lang.Integer) callbackArg_0)
            int callbackArg_0 = mboundView1.getProgress();
            // localize variables for thread safety
            // model.getProgress()
            androidx.databinding.ObservableField<java.lang.Integer> model_Progress = null;
            // model
            com.elvidor.auction.browse.BrowseModel model = mModel;
            // model != null
            boolean model_JavaLangObjectNull = false;



            model_JavaLangObjectNull = (model) != (null);
            if (model_JavaLangObjectNull) {




                model_Progress = model.getProgress();

                boolean model_Progress_JavaLangObjectNull = false;

                model_Progress_JavaLangObjectNull = (model_Progress) != (null);
                if (model_Progress_JavaLangObjectNull) {




                    // A changed value flags bit 0x2 through onChangeModelProgress, so both the web
                    // view and the progress bar are rebound.
                    model_Progress.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    // Dirty Flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings collects the layout's three tagged views into an array. Index 0 is the root
     * layout, 1 the web view and 2 the progress bar, matching the casts in the private
     * constructor.
     */
    public ActivityBrowseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBrowseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Two observable fields are watched: url as local field 0 and progress as local field 1.
        // These are the ids that updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to locate the view; the same
        // is done for each bound view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.elvidor.auction.WebView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view, which is where DataBindingUtil.getBinding looks it
        // up.
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings reads every value even before a
        // model is set. This replaces the initial -1 flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x8 alone is enough: both read masks, 0xd and
                // 0xe, contain it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that has not yet reached the views; executeBindings
            // resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is known here. Any other id is ignored and reported as false.
        if (1 == variableId) {
            setModel((com.elvidor.auction.browse.BrowseModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.elvidor.auction.browse.BrowseModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 lies in both rebind masks, so a new model, or null, rereads url and
            // progress. For example, flags 0x4 give 0x4 & 0xd = 0x4 and 0x4 & 0xe = 0x4, both
            // nonzero.
            mDirtyFlags |= 0x4L;
        }
        // The field is assigned before this notification and before the rebind request, so the
        // next executeBindings reads the new model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. A true result makes the base class
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelUrl(androidx.databinding.ObservableField<java.lang.String> ModelUrl, int fieldId) {
        // Only a whole-value change flags a rebind, and BR._all is what ObservableField.set
        // reports. Other property ids return false and change nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelProgress(androidx.databinding.ObservableField<java.lang.Integer> ModelProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer modelProgressInt = null;
        androidx.databinding.ObservableField<java.lang.Integer> modelProgress = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelProgress = 0;
        java.lang.String modelUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelUrl = null;
        com.elvidor.auction.browse.BrowseModel model = mModel;

        // 0xf covers all four bits. With none set, nothing is read and no view is touched.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is url-changed, model-set and full-refresh. A progress-only change gives 0x2 &
            // 0xd = 0, so this block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.getUrl()
                        modelUrl = model.getUrl();
                    }
                    // Observes the current url field in slot 0 and drops any earlier one, so a
                    // replaced model's field stops triggering rebinds. A null field leaves the
                    // slot unwatched.
                    updateRegistration(0, modelUrl);


                    if (modelUrl != null) {
                        // read model.getUrl().get()
                        modelUrlGet = modelUrl.get();
                    }
            }
            // 0xe is progress-changed, model-set and full-refresh. A URL-only change gives 0x1 &
            // 0xe = 0, so this block is skipped.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (model != null) {
                        // read model.getProgress()
                        modelProgress = model.getProgress();
                    }
                    updateRegistration(1, modelProgress);


                    // If the model, the field or the value is null, the Integer stays null, and
                    // safeUnbox turns that into 0 for both views instead of throwing.
                    if (modelProgress != null) {
                        // read model.getProgress().get()
                        modelProgressInt = modelProgress.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.getProgress().get())
                    androidxDatabindingViewDataBindingSafeUnboxModelProgress = androidx.databinding.ViewDataBinding.safeUnbox(modelProgressInt);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // The web view also gets the progress listener, so its own progress changes flow back
            // into the model. The progress bar is only written to.
            com.elvidor.auction.Bindings.progress(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxModelProgress, (androidx.databinding.InverseBindingListener) mboundView1progressAttrChanged);
            com.elvidor.auction.Bindings.progress(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxModelProgress);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The URL is null when no model, field or value is present. It is passed with the
            // listener that feeds URL changes back into model.getUrl().
            com.elvidor.auction.Bindings.url(this.mboundView1, modelUrlGet, (androidx.databinding.InverseBindingListener) mboundView1urlAttrChanged);
        }
    }
}

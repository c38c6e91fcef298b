/*
 * Declares the binding type for the activity_browse layout. It holds the BrowseModel that the
 * layout reads. Its static factories either inflate that layout or attach to a view that is
 * already inflated, and each returns the concrete binding. setModel is abstract, so flagging the
 * change and scheduling a rebind are left to the subclass, while getModel returns the stored
 * field.
 */
package com.elvidor.auction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvidor.auction.R;
import com.elvidor.auction.browse.BrowseModel;

public abstract class ActivityBrowseBinding extends ViewDataBinding {
  /**
   * Read back unchanged by getModel. Null is allowed, and in that case the concrete binding treats
   * every model value as absent.
   */
  @Bindable
  protected BrowseModel mModel;

  protected ActivityBrowseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable BrowseModel model);

  public BrowseModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component fills in the deprecated overload's last argument. When attachToRoot is
    // false, root only supplies layout params for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBrowseBinding>inflateInternal(inflater, R.layout.activity_browse, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is not attached and gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBrowseBinding>inflateInternal(inflater, R.layout.activity_browse, null, false, component);
  }

  public static ActivityBrowseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBrowseBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks what to build, so view must be the root of an inflated activity_browse
    // layout.
    return (ActivityBrowseBinding)bind(component, view, R.layout.activity_browse);
  }
}

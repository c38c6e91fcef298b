/*
 * Declares the binding type for the menu_item layout and holds the MenuItemModel that its
 * expressions read, while setModel is left to a subclass. The static methods either inflate
 * R.layout.menu_item, optionally into a parent, or bind an existing view of that layout. They use
 * the default binding component unless one is given.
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
import com.elvidor.auction.menu.MenuItemModel;

public abstract class MenuItemBinding extends ViewDataBinding {
  /**
   * Read back unchanged by getModel; this class itself never assigns it.
   */
  @Bindable
  protected MenuItemModel mModel;

  protected MenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, so the concrete binding decides how a new model is stored and when the views are
   * refreshed.
   */
  public abstract void setModel(@Nullable MenuItemModel model);

  public MenuItemModel getModel() {
    return mModel;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout params for the
    // inflated view.
    return ViewDataBinding.<MenuItemBinding>inflateInternal(inflater, R.layout.menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the item view carries no parent layout params until it is added
    // to one.
    return ViewDataBinding.<MenuItemBinding>inflateInternal(inflater, R.layout.menu_item, null, false, component);
  }

  public static MenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks what to build, so view must be the root of an inflated menu_item layout.
    return (MenuItemBinding)bind(component, view, R.layout.menu_item);
  }
}

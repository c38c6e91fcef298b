/*
 * Declares the binding type for the activity_menu layout. Public final fields expose the views the
 * screen addresses directly, and a MenuModel field holds the state that the layout's expressions
 * read. The subclass passes the views into the constructor already cast and implements setModel.
 * The static inflate and bind methods return the concrete binding for R.layout.activity_menu.
 */
package com.elvidor.auction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvidor.auction.R;
import com.elvidor.auction.menu.MenuModel;

public abstract class ActivityMenuBinding extends ViewDataBinding {
  @NonNull

  public final TextView auctionClickArea;
  @NonNull

  public final TextView barTextView;
  @NonNull

  public final Button chineseButton;
  @NonNull

  public final TextView debugBackendUrl;
  @NonNull

  public final Button englishButton;
  @NonNull

  public final Button loginButton;
  @NonNull

  public final ImageView logo;
  @NonNull

  public final Button logoutButton;
  @NonNull

  public final RelativeLayout menuFragmentContainer;
  @NonNull

  public final TextView version;

  /**
   * Written by setModel in the concrete binding. getModel returns whatever was last set, including
   * null.
   */
  @Bindable
  protected MenuModel mModel;

  protected ActivityMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView auctionClickArea, TextView barTextView, Button chineseButton,
      TextView debugBackendUrl, Button englishButton, Button loginButton, ImageView logo,
      Button logoutButton, RelativeLayout menuFragmentContainer, TextView version) {
    // The concrete binding passes 5 here, one slot for each model field it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.auctionClickArea = auctionClickArea;
    this.barTextView = barTextView;
    this.chineseButton = chineseButton;
    this.debugBackendUrl = debugBackendUrl;
    this.englishButton = englishButton;
    this.loginButton = loginButton;
    this.logo = logo;
    this.logoutButton = logoutButton;
    this.menuFragmentContainer = menuFragmentContainer;
    this.version = version;
  }

  /**
   * Implementations store the model, flag it dirty and request a rebind, so the views reflect the
   * new model.
   */
  public abstract void setModel(@Nullable MenuModel model);

  public MenuModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is true, the inflated view is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMenuBinding>inflateInternal(inflater, R.layout.activity_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attach set to false, the view comes back unattached and without parent
    // layout params.
    return ViewDataBinding.<ActivityMenuBinding>inflateInternal(inflater, R.layout.activity_menu, null, false, component);
  }

  public static ActivityMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks what to build, so view must be the root of an inflated activity_menu
    // layout.
    return (ActivityMenuBinding)bind(component, view, R.layout.activity_menu);
  }
}

/*
 * Declares the typed binding for the site sign-in layout, with fields for its login button,
 * forgotten-password button and logo, plus a bindable SiteAuthVM model. The static inflate and
 * bind methods all hand the layout id to DataBindingUtil and cast the result to this type. The
 * overloads without a component pass the default binding component. ActivitySiteAuthBindingImpl
 * supplies setModel.
 */
package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.site.auth.SiteAuthVM;

public abstract class ActivitySiteAuthBinding extends ViewDataBinding {
  @NonNull
  public final Button forgottenPasswordBtn;
  @NonNull
  public final Button loginBtn;
  @NonNull
  public final ImageView logo;
  @Bindable
  protected SiteAuthVM mModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will track. The three views
   * arrive already located by the subclass.
   */
  protected ActivitySiteAuthBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button forgottenPasswordBtn, Button loginBtn, ImageView logo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgottenPasswordBtn = forgottenPasswordBtn;
    this.loginBtn = loginBtn;
    this.logo = logo;
  }

  @Nullable
  public SiteAuthVM getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable SiteAuthVM model);

  @NonNull
  public static ActivitySiteAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySiteAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast depends on activity_site_auth mapping to this binding type. A different layout id
    // here would fail with a ClassCastException.
    return (ActivitySiteAuthBinding) DataBindingUtil.inflate(inflater, R.layout.activity_site_auth, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySiteAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySiteAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and no attaching means the root's layout params are not resolved against any
    // parent.
    return (ActivitySiteAuthBinding) DataBindingUtil.inflate(inflater, R.layout.activity_site_auth, null, false, component);
  }

  public static ActivitySiteAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySiteAuthBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must already be the root of an inflated activity_site_auth layout.
    return (ActivitySiteAuthBinding) bind(component, view, R.layout.activity_site_auth);
  }
}

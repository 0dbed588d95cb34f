package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.subject.home.HomeVM;

/**
 * Typed handles to the views of the activity_homescreen layout. The fields are fixed at
 * construction, and the subclass implements setModel.
 */
public abstract class ActivityHomescreenBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final NestedScrollView bottomSheet;
  @NonNull
  public final Button btnDetails;
  @NonNull
  public final Button btnEvents;
  @NonNull
  public final Button btnLockApp;
  @NonNull
  public final Button btnMessages;
  @NonNull
  public final Button btnQuestionnaires;
  @NonNull
  public final Button btnSendData;
  @NonNull
  public final Button btnSettings;
  @NonNull
  public final RelativeLayout clockContainer;
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;
  @NonNull
  public final TextView currentDate;
  @NonNull
  public final TextView currentDay;
  @NonNull
  public final ImageView drawerIcon;
  @NonNull
  public final TextView syncItems;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final TextView toReadCount;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final ViewPager vpMain;

  @Bindable
  protected HomeVM mModel;

  protected ActivityHomescreenBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, NestedScrollView bottomSheet, Button btnDetails, Button btnEvents,
      Button btnLockApp, Button btnMessages, Button btnQuestionnaires, Button btnSendData,
      Button btnSettings, RelativeLayout clockContainer, CollapsingToolbarLayout collapsingToolbar,
      TextView currentDate, TextView currentDay, ImageView drawerIcon, TextView syncItems,
      TabLayout tabLayout, TextView toReadCount, Toolbar toolbar, ViewPager vpMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bottomSheet = bottomSheet;
    this.btnDetails = btnDetails;
    this.btnEvents = btnEvents;
    this.btnLockApp = btnLockApp;
    this.btnMessages = btnMessages;
    this.btnQuestionnaires = btnQuestionnaires;
    this.btnSendData = btnSendData;
    this.btnSettings = btnSettings;
    this.clockContainer = clockContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.currentDate = currentDate;
    this.currentDay = currentDay;
    this.drawerIcon = drawerIcon;
    this.syncItems = syncItems;
    this.tabLayout = tabLayout;
    this.toReadCount = toReadCount;
    this.toolbar = toolbar;
    this.vpMain = vpMain;
  }

  @Nullable
  public HomeVM getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable HomeVM model);

  @NonNull
  public static ActivityHomescreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityHomescreenBinding) DataBindingUtil.inflate(inflater, R.layout.activity_homescreen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHomescreenBinding bind(@NonNull View view) {
    return (ActivityHomescreenBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_homescreen);
  }
}

package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.subject.home.HomeVM;

/**
 * Typed handles to the bound views of the activity_homescreen layout (and the bottom sheet with
 * its drawer icon). The fields are fixed at construction, and the subclass implements setModel.
 */
public abstract class ActivityHomescreenBinding extends ViewDataBinding {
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
  public final TextView currentDate;
  @NonNull
  public final TextView currentDay;
  @NonNull
  public final ImageView drawerIcon;
  @NonNull
  public final TextView syncItems;
  @NonNull
  public final TextView toReadCount;

  @Bindable
  protected HomeVM mModel;

  protected ActivityHomescreenBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView bottomSheet, Button btnDetails, Button btnEvents, Button btnLockApp,
      Button btnMessages, Button btnQuestionnaires, Button btnSendData, Button btnSettings,
      TextView currentDate, TextView currentDay, ImageView drawerIcon, TextView syncItems,
      TextView toReadCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.btnDetails = btnDetails;
    this.btnEvents = btnEvents;
    this.btnLockApp = btnLockApp;
    this.btnMessages = btnMessages;
    this.btnQuestionnaires = btnQuestionnaires;
    this.btnSendData = btnSendData;
    this.btnSettings = btnSettings;
    this.currentDate = currentDate;
    this.currentDay = currentDay;
    this.drawerIcon = drawerIcon;
    this.syncItems = syncItems;
    this.toReadCount = toReadCount;
  }

  public abstract void setModel(@Nullable HomeVM model);
}

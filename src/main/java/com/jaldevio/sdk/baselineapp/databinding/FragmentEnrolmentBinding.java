package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.site.deviceenrolment.EnrolmentFragmentVM;

/**
 * Typed handles to the views of the fragment_enrolment layout. The fields are fixed at
 * construction, and the subclass implements setModel.
 */
public abstract class FragmentEnrolmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnJourney;
  @NonNull
  public final Button btnJourneyGroup;
  @NonNull
  public final Button btnLanguage;
  @NonNull
  public final Button btnSite;
  @NonNull
  public final RecyclerView capturePoints;
  @NonNull
  public final LinearLayout coordinator;
  @NonNull
  public final View divider;
  @NonNull
  public final TextView enterDetails;
  @NonNull
  public final TextInputLayout etSubjectName;
  @NonNull
  public final ImageView imgJourney;
  @NonNull
  public final ImageView imgJourneyGroup;
  @NonNull
  public final ImageView imgLanguage;
  @NonNull
  public final ImageView imgSite;
  @NonNull
  public final ImageView imgSubjectName;
  @NonNull
  public final FloatingActionButton nextBtn;
  @NonNull
  public final NestedScrollView scrollView;

  @Bindable
  protected EnrolmentFragmentVM mModel;

  protected FragmentEnrolmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnJourney, Button btnJourneyGroup, Button btnLanguage, Button btnSite,
      RecyclerView capturePoints, LinearLayout coordinator, View divider, TextView enterDetails,
      TextInputLayout etSubjectName, ImageView imgJourney, ImageView imgJourneyGroup,
      ImageView imgLanguage, ImageView imgSite, ImageView imgSubjectName,
      FloatingActionButton nextBtn, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJourney = btnJourney;
    this.btnJourneyGroup = btnJourneyGroup;
    this.btnLanguage = btnLanguage;
    this.btnSite = btnSite;
    this.capturePoints = capturePoints;
    this.coordinator = coordinator;
    this.divider = divider;
    this.enterDetails = enterDetails;
    this.etSubjectName = etSubjectName;
    this.imgJourney = imgJourney;
    this.imgJourneyGroup = imgJourneyGroup;
    this.imgLanguage = imgLanguage;
    this.imgSite = imgSite;
    this.imgSubjectName = imgSubjectName;
    this.nextBtn = nextBtn;
    this.scrollView = scrollView;
  }

  public abstract void setModel(@Nullable EnrolmentFragmentVM model);

  @NonNull
  public static FragmentEnrolmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (FragmentEnrolmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_enrolment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

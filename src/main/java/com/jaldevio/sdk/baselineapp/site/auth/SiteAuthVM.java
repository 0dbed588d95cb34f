package com.jaldevio.sdk.baselineapp.site.auth;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.core.datalayer.SiteDataLayer;

// TODO(fill): server login with username and password -> SiteUser + OauthToken stored ->
// navigator.onSiteLogin(); a refused login sets hasError and shows the error (DESIGN.md).
/**
 * View model of the site login (activity_site_auth).
 */
public class SiteAuthVM extends BaseViewModel<SiteDataLayer, SiteAuthNavigator> {

    public ObservableField<String> username = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    /** True after a refused login; it shows the forgotten-password button. */
    public ObservableBoolean hasError = new ObservableBoolean(false);

    public SiteAuthVM(Context context, SiteAuthNavigator navigator) {
        super(context, navigator);
    }

    @Override
    protected SiteDataLayer getDataLayerInstance(Context context, @Nullable Bundle savedInstanceState) {
        return new SiteDataLayer(context);
    }

    public Drawable getLogo() {
        return null;
    }

    public void onSiteLoginClicked(View view) {
    }

    public void onForgottenPinClicked(View view) {
    }
}

package android.databinding;

import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.databinding.ActivityHomescreenBindingImpl;
import com.jaldevio.sdk.baselineapp.databinding.ActivitySiteAuthBindingImpl;
import com.jaldevio.sdk.baselineapp.databinding.FragmentEnrolmentBindingImpl;
import com.jaldevio.sdk.baselineapp.databinding.HomeNotificationQuestionnaireBinding;
import com.jaldevio.sdk.baselineapp.databinding.ViewAllQuestionnairesListItemBinding;

/**
 * Written by hand in place of the class the data binding annotation processor generates (no
 * processor runs in this build). DataBindingUtil (library 1.3.1) creates one and asks it for the
 * binding of each bound layout; a layout's root carries the tag "layout/&lt;name&gt;_0".
 */
class DataBinderMapper {

    /** The app's minSdkVersion. */
    static final int TARGET_MIN_SDK = 21;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_site_auth) {
            checkTag("layout/activity_site_auth_0", tag);
            return new ActivitySiteAuthBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.fragment_enrolment) {
            checkTag("layout/fragment_enrolment_0", tag);
            return new FragmentEnrolmentBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_homescreen) {
            checkTag("layout/activity_homescreen_0", tag);
            return new ActivityHomescreenBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.home_notification_questionnaire) {
            checkTag("layout/home_notification_questionnaire_0", tag);
            return new HomeNotificationQuestionnaireBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.view_all_questionnaires_list_item) {
            checkTag("layout/view_all_questionnaires_list_item_0", tag);
            return new ViewAllQuestionnairesListItemBinding(bindingComponent, view);
        }
        return null;
    }

    /** Only layouts with a &lt;merge&gt; root come here; the app has none. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_site_auth_0":
                return R.layout.activity_site_auth;
            case "layout/fragment_enrolment_0":
                return R.layout.fragment_enrolment;
            case "layout/activity_homescreen_0":
                return R.layout.activity_homescreen;
            case "layout/home_notification_questionnaire_0":
                return R.layout.home_notification_questionnaire;
            case "layout/view_all_questionnaires_list_item_0":
                return R.layout.view_all_questionnaires_list_item;
        }
        return 0;
    }

    /** There is no BR class, so no names: the bindings use the ids' numbers. */
    String convertBrIdToString(int id) {
        return null;
    }

    private static void checkTag(String expected, Object tag) {
        if (!expected.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + expected.substring(7, expected.length() - 2) + " is invalid. Received: " + tag);
        }
    }
}

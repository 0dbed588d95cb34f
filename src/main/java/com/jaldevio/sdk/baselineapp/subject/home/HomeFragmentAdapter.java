/*
 * Supplies the two pages of the home screen's pager and builds each page's views. The
 * notifications page binds three titled lists to a NotificationsVM. It attaches the model's layout
 * managers and adapters on resume and releases the managers when its view is destroyed. The
 * journey page builds its own list and fills it from a SubjectDataLayer listener. Both pages cast
 * their host activity to HomeNavigator, so the pager must live in an activity that implements it.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.Observe;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;

/**
 * Pages of the home screen: 0 notifications (NotificationsVM), 1 the subject's journey. Each page
 * takes the host activity as its navigator.
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {

    public HomeFragmentAdapter(Context context, HomeNavigator navigator, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives a JourneyPage, and with getCount at 2 only 0 and 1 are
        // requested. FragmentPagerAdapter calls this only when its FragmentManager holds no
        // fragment for that position yet.
        return position == 0 ? new NotificationsPage() : new JourneyPage();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Shows the views while the flag is true, hides them otherwise.
     */
    private static void showWhen(ObservableBoolean flag, View... views) {
        Observe.onChange(flag, () -> {
            for (View view : views) {
                // GONE rather than INVISIBLE, so a hidden section gives up its space and the
                // sections below it move up.
                view.setVisibility(flag.get() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Recent messages, today's questionnaires and upcoming visits. The model makes new adapters on
     * every resume, so they are attached after each onResumeVM.
     */
    public static class NotificationsPage extends BaseFragment<NotificationsVM> {

        /**
         * Set in onCreateView and used later by onResume and onDestroyView, so they always refer
         * to the lists of the current view.
         */
        private RecyclerView messages;
        private RecyclerView questionnaires;
        private RecyclerView visits;

        @Override
        protected NotificationsVM instantiateViewModel(FragmentActivity host) {
            // Unlike the activation steps, this model gets the activity itself as its context, not
            // the application context.
            return new NotificationsVM(host, (HomeNavigator) host);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            NotificationsVM vm = getViewModel();
            View view = inflater.inflate(R.layout.home_page_notifications, container, false);
            View messagesTitle = view.findViewById(R.id.messagesTitle);
            View questionnairesTitle = view.findViewById(R.id.questionnairesTitle);
            View visitsTitle = view.findViewById(R.id.visitsTitle);
            messages = view.findViewById(R.id.messageList);
            questionnaires = view.findViewById(R.id.questionnaireList);
            visits = view.findViewById(R.id.visitList);
            messagesTitle.setOnClickListener(vm::onClickMessages);
            // The questionnaires title goes straight to the navigator instead of through a method
            // of the model.
            questionnairesTitle.setOnClickListener(v -> vm.getNavigator().onQuestionnaireTitleClicked());
            visitsTitle.setOnClickListener(vm::onUpComingVisitsClicked);
            // Each section's title and list are shown and hidden together by that section's flag
            // in the model.
            showWhen(vm.hasMessages, messagesTitle, messages);
            showWhen(vm.hasQuestionnaires, questionnairesTitle, questionnaires);
            showWhen(vm.hasEvents, visitsTitle, visits);
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            NotificationsVM vm = getViewModel();
            messages.setLayoutManager(vm.getMessageLayoutManager());
            messages.setAdapter(vm.getMessageAdapter());
            questionnaires.setLayoutManager(vm.getQuestionnaireLayoutManager());
            questionnaires.setAdapter(vm.getQuestionnaireAdapter());
            visits.setLayoutManager(vm.getUpComingVisitsLayoutManager());
            visits.setAdapter(vm.getUpComingVisitsAdapter());
        }

        @Override
        public void onDestroyView() {
            // The model keeps its layout managers; a new view can only take them once released.
            messages.setLayoutManager(null);
            questionnaires.setLayoutManager(null);
            visits.setLayoutManager(null);
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            // The data layer is closed with the fragment, not with its view, so it stays open
            // while the pager drops and rebuilds this page's view.
            getViewModel().getDataLayer().close();
            super.onDestroy();
        }
    }

    /**
     * The subject's events in date order; a click goes to journeyEventClicked.
     */
    public static class JourneyPage extends Fragment {

        /**
         * Made in onCreateView and closed in onDestroyView, so each view of the page has its own
         * layer and listener.
         */
        private SubjectDataLayer dataLayer;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            HomeNavigator navigator = (HomeNavigator) getActivity();
            // An anonymous subclass that sends row clicks to journeyEventClicked instead of the
            // adapter's default, eventItemClicked.
            UpComingVisitsAdapter adapter = new UpComingVisitsAdapter(getActivity(), navigator) {
                @Override
                protected void onEventClicked(String eventId) {
                    navigator.journeyEventClicked(eventId);
                }
            };
            // The list is built in code rather than inflated, and container is not used; the pager
            // adds the returned view itself.
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            list.setAdapter(adapter);
            dataLayer = new SubjectDataLayer(inflater.getContext());
            // Each list the layer delivers replaces all of the adapter's rows, shown in the order
            // the layer gives them.
            dataLayer.listenForVisibleEvents(adapter::processList);
            return list;
        }

        @Override
        public void onDestroyView() {
            // Pairs with the layer made in onCreateView; the next view creates a new one.
            dataLayer.close();
            super.onDestroyView();
        }
    }
}

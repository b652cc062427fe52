package com.dalnetix.fit.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetGastroClubImageResponse;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.GetMedicineReminderSummaryResponse;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Response.GetNotificationCountResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Request.GetPromoListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetPromoListResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderCardDashboardResponse;
import com.dalnetix.fit.Model.DataTransferObject.World.GetMoveForWorldResponse;
import com.dalnetix.fit.Model.Enum.DeepLink;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.profile.NotificationListActivity;
import com.dalnetix.fit.activity.promoactivity.PromoDetailActivity;

import com.fentavio.peltedor.PeltedorInit;
import com.fentavio.peltedor.PeltedorView;

import app.navigation.AppState;
import app.peltedor.style.PeltedorStyling;
import app.quanefen.BaseFragment;
import net.rentarex.state.ClickTracker;

import java.util.Collections;
import java.util.List;

/**
 * Home tab, the start destination of the bottom navigation: a greeting, the unread notification
 * badge, the promo carousel (each promo opens PromoDetailActivity) and the dashboard cards for
 * water, medicines, "move for the world" and the gastro club. A card's button stores its deep-link
 * type in the "promo" preference and lets MainActivity.handleDeepLink open the matching screen.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public TextView greetingText, notificationCountText;
    public RecyclerView promoRecyclerView;
    public View waterCard, medicineCard, moveForWorldCard, gastroClubCard;
    public TextView waterTargetText, waterAlertText, medicineSummaryText;
    public NetworkImageView moveForWorldImage, gastroClubImage;
    public Button moveForWorldButton, gastroClubButton;
    public TextView gastroClubTitleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    public final void bindViews(View view) {
        greetingText = view.findViewById(R.id.tv_home_greeting);
        notificationCountText = view.findViewById(R.id.tv_home_notification_count);
        promoRecyclerView = view.findViewById(R.id.recyclerview_home_promos);
        // The promos scroll sideways as a carousel.
        promoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        waterCard = view.findViewById(R.id.cv_home_water);
        waterTargetText = view.findViewById(R.id.tv_home_water_target);
        waterAlertText = view.findViewById(R.id.tv_home_water_alert);
        medicineCard = view.findViewById(R.id.cv_home_medicine);
        medicineSummaryText = view.findViewById(R.id.tv_home_medicine_summary);
        moveForWorldCard = view.findViewById(R.id.cv_home_move_for_world);
        moveForWorldImage = view.findViewById(R.id.iv_home_move_for_world);
        moveForWorldButton = view.findViewById(R.id.btn_home_move_for_world);
        gastroClubCard = view.findViewById(R.id.cv_home_gastro_club);
        gastroClubImage = view.findViewById(R.id.iv_home_gastro_club);
        gastroClubTitleText = view.findViewById(R.id.tv_home_gastro_club_title);
        gastroClubButton = view.findViewById(R.id.btn_home_gastro_club);

        view.findViewById(R.id.fl_home_notification).setOnClickListener(this);
        waterCard.setOnClickListener(this);
        medicineCard.setOnClickListener(this);
        moveForWorldButton.setOnClickListener(this);
        gastroClubButton.setOnClickListener(this);

        // The cards stay hidden until their service answers with content.
        moveForWorldCard.setVisibility(View.GONE);
        gastroClubCard.setVisibility(View.GONE);
        // The water card is never hidden; it shows empty texts until its answer arrives.
        medicineCard.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        Helper.sendInsiderLogGeneralBasicForMainCategory("anasayfa", JourneyType.Homepage);

        // 0 marks this tab in the page order; a journey step is logged only when arriving from
        // another tab.
        int pageSize = AppState.getInstance().getPageSize();
        if (pageSize != 0) {
            // The stored value indexes fragmentNames to name the tab just left, so it must lie
            // within that list.
            Helper.callJourneyService(SessionManager.getInstance().fragmentNames.get(pageSize), JourneyType.Homepage, JourneyActionType.None, true);
        }
        // Reset to 0, so a later rebuild of this view without a tab change logs nothing.
        AppState.getInstance().setPageSize(0);

        String name = Helper.getStringPreference("nameofuser");
        // An empty stored name switches to the anonymous greeting.
        greetingText.setText(Helper.isEmptyString(name) ? getString(R.string.home_greeting_anonymous) : getString(R.string.home_greeting, name));

        // The stories: the user's name fills the template groups; a story's link opens its screen.
        PeltedorView stories = view.findViewById(R.id.peltedor_view_home);
        stories.setPeltedorListener(new HomeStoriesListener(this));
        // The list's colours, which the part leaves transparent: the unseen and seen rings, the icons
        // (whose pictures may be missing), the pin and video badges and the titles over the icons.
        PeltedorStyling style = stories.getPeltedorStyling();
        style.setStoryGroupIconBorderColorNotSeen(new Integer[]{requireContext().getColor(R.color.colorAccent)});
        style.setStoryGroupIconBorderColorSeen(new Integer[]{requireContext().getColor(R.color.grey_unselected_passive)});
        style.setStoryGroupIconBackgroundColor(requireContext().getColor(R.color.colorPrimary));
        style.setStoryGroupPinIconColor(requireContext().getColor(R.color.color_green));
        style.setStoryGroupIVodIconColor(requireContext().getColor(R.color.white));
        style.setStoryGroupTextColor(requireContext().getColor(R.color.white));
        // With no name, no template data is passed, rather than a map holding an empty name.
        stories.setPeltedorUserTemplateData(Helper.isEmptyString(name) ? Collections.emptyList() : Collections.singletonList(Collections.singletonMap("name", name)));
        // Set last, after the listener, colours and template data are in place.
        stories.setPeltedorInit(new PeltedorInit(getString(R.string.peltedor_id)));

        // One factory sends all five requests. Their answers may come in any order and are told
        // apart by service type. Only the promo list drives the loading indicator.
        ServiceFactory serviceFactory = new ServiceFactory(this);
        showLoading();
        serviceFactory.getPromoList(new GetPromoListRequest(0, false));
        serviceFactory.getWaterReminderCardDashboard();
        serviceFactory.getMedicineReminderSummary();
        serviceFactory.getMoveForWorld();
        serviceFactory.gastroClubImageItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the notifications elsewhere changes the count, so it is fetched on every return.
        loadNotificationCount();
    }

    /**
     * Called by MainActivity when a push arrives while the app is in the foreground.
     */
    public void onNewNotification() {
        loadNotificationCount();
    }

    public final void loadNotificationCount() {
        // No loading indicator here. A failed count request is ignored, so the badge keeps its
        // last value.
        new ServiceFactory(this).getNotificationCount();
    }

    public final void updateNotificationBadge(int count) {
        // AppState keeps the unread count for the badges of the insurer tab and the profile.
        AppState.getInstance().setPageIndex(count);
        // A count of zero or below hides the badge.
        if (count > 0) {
            notificationCountText.setVisibility(View.VISIBLE);
            notificationCountText.setText(String.valueOf(count));
        } else {
            notificationCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Hands a deep-link type to MainActivity, which reads the "promo" preference first.
     */
    public final void openDeepLink(DeepLink deepLink) {
        // Outside MainActivity a card tap does nothing, and the preference is not written.
        if (getActivity() instanceof MainActivity) {
            // Must be written before handleDeepLink, which reads it first.
            Helper.setStringPreference("promo", deepLink.toString());
            ((MainActivity) getActivity()).handleDeepLink();
        }
    }

    public final void openPromo(GetPromoListResponse.PromoData promo) {
        // The journey step is logged before the detail screen starts.
        Helper.callJourneyService(JourneyType.Homepage, JourneyType.PromoContentDetail);
        startActivity(new Intent(getActivity(), PromoDetailActivity.class).putExtra("trendDetail", promo));
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.fl_home_notification:
                    Helper.callJourneyService(JourneyType.Homepage, JourneyType.ProfileNotifications);
                    startActivity(new Intent(getActivity(), NotificationListActivity.class));
                    break;
                case R.id.cv_home_water:
                    openDeepLink(DeepLink.WaterDetail);
                    break;
                case R.id.cv_home_medicine:
                    openDeepLink(DeepLink.MedicineReminder);
                    break;
                case R.id.btn_home_move_for_world:
                    Helper.callJourneyService(JourneyType.Homepage, JourneyType.AxaMoveForTheWorld);
                    openDeepLink(DeepLink.WorldFriendly);
                    break;
                case R.id.btn_home_gastro_club:
                    Helper.callJourneyService(JourneyType.Homepage, JourneyType.AxaClubDetail);
                    openDeepLink(DeepLink.AxaClub);
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        // The loading indicator is cleared before the null and view checks, so it disappears even
        // when the answer is dropped.
        if (serviceType == ServiceType.GetPromoList) {
            hideLoading();
        }
        // The views are gone once the tab was left; a late answer is dropped.
        if (response == null || getView() == null) {
            return;
        }

        if (serviceType == ServiceType.GetPromoList) {
            List<GetPromoListResponse.PromoData> promos = ((GetPromoListResponse) response).promoList;
            if (promos != null) {
                // Each answer gets a fresh adapter. A null list keeps the current carousel.
                promoRecyclerView.setAdapter(new PromoAdapter(promos));
            }
        } else if (serviceType == ServiceType.GetNotificationCount) {
            // The badge and AppState's unread count are updated together.
            updateNotificationBadge(((GetNotificationCountResponse) response).count);
        } else if (serviceType == ServiceType.GetWaterReminderCardDashboard) {
            GetWaterReminderCardDashboardResponse water = (GetWaterReminderCardDashboardResponse) response;
            // Empty values are written as "", clearing any earlier text.
            waterTargetText.setText(Helper.isEmptyString(water.waterTarget) ? "" : water.waterTarget);
            waterAlertText.setText(Helper.isEmptyString(water.waterAlert) ? "" : water.waterAlert);
        } else if (serviceType == ServiceType.GetMedicineReminderSummary) {
            List<GetMedicineReminderSummaryResponse.MedicineReminderSummaryItem> medicines =
                    ((GetMedicineReminderSummaryResponse) response).medicineReminderSummaryList;
            // A missing or empty list leaves the card hidden. Once shown, it stays shown until the
            // view is rebuilt.
            if (medicines != null && !medicines.isEmpty()) {
                StringBuilder summary = new StringBuilder();
                for (GetMedicineReminderSummaryResponse.MedicineReminderSummaryItem item : medicines) {
                    // Items are joined one per line: two items give "A: x\nB: y".
                    if (summary.length() > 0) {
                        summary.append('\n');
                    }
                    summary.append(item.name).append(": ").append(item.summary);
                }
                medicineSummaryText.setText(summary);
                medicineCard.setVisibility(View.VISIBLE);
            }
        } else if (serviceType == ServiceType.GetMoveForWorld) {
            GetMoveForWorldResponse.Data data = ((GetMoveForWorldResponse) response).data;
            // The card appears only with an image address. The button text is set even when the
            // flag hides the button.
            if (data != null && !Helper.isEmptyString(data.fileUrl)) {
                moveForWorldImage.setImageUrl(data.fileUrl, imageLoader);
                moveForWorldButton.setText(data.buttonName);
                moveForWorldButton.setVisibility(data.isButtonVisible ? View.VISIBLE : View.GONE);
                moveForWorldCard.setVisibility(View.VISIBLE);
            }
        } else if (serviceType == ServiceType.GastroClubImageItem) {
            GetGastroClubImageResponse.GastroClubImageItem data = ((GetGastroClubImageResponse) response).data;
            if (data != null && !Helper.isEmptyString(data.fileUrl)) {
                gastroClubImage.setImageUrl(data.fileUrl, imageLoader);
                gastroClubTitleText.setText(data.firstTitle);
                gastroClubButton.setText(data.buttonName);
                // Boolean.TRUE.equals treats a null flag as hidden.
                gastroClubButton.setVisibility(Boolean.TRUE.equals(data.isButtonVisible) ? View.VISIBLE : View.GONE);
                gastroClubCard.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        // Only the promo list is the page's main content; the cards simply stay hidden.
        if (serviceType == ServiceType.GetPromoList) {
            hideLoading();
            // Without exception info a generic error is shown, so a failed promo list never goes
            // unreported.
            if (exceptionInfo != null) {
                showExceptionInfo(exceptionInfo);
            } else {
                showGenericError();
            }
        }
    }

    /**
     * Horizontal promo cards: image, title and short text, with a play mark on video promos.
     */
    public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoViewHolder> {

        /**
         * The given list is kept, not copied. getItemCount reads its size, so it must not be null.
         */
        public final List<GetPromoListResponse.PromoData> items;

        public PromoAdapter(List<GetPromoListResponse.PromoData> items) {
            this.items = items;
        }

        @Override
        public PromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PromoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_home_promo, parent, false));
        }

        @Override
        public void onBindViewHolder(PromoViewHolder holder, int position) {
            final GetPromoListResponse.PromoData promo = items.get(position);
            holder.image.setImageUrl(promo.imageUrl, imageLoader);
            holder.title.setText(promo.title);
            holder.shortBody.setText(promo.shortBody);
            // A null video flag hides the play mark.
            holder.play.setVisibility(Boolean.TRUE.equals(promo.isVideo) ? View.VISIBLE : View.GONE);
            // Each bind sets a listener holding its own promo, so a recycled card opens the promo
            // it now shows.
            holder.itemView.setOnClickListener(v -> {
                ClickTracker.onClickEnter(v);
                try {
                    openPromo(promo);
                } finally {
                    ClickTracker.onClickExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class PromoViewHolder extends RecyclerView.ViewHolder {

            public NetworkImageView image;
            public TextView title, shortBody;
            public ImageView play;

            public PromoViewHolder(View v) {
                super(v);
                image = v.findViewById(R.id.iv_home_promo_image);
                title = v.findViewById(R.id.tv_home_promo_title);
                shortBody = v.findViewById(R.id.tv_home_promo_short_body);
                play = v.findViewById(R.id.iv_home_promo_play);
            }
        }
    }
}

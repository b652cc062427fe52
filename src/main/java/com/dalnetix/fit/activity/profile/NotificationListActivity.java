package com.dalnetix.fit.activity.profile;

import net.rentarex.state.ClickTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Request.SaveFitNotificationRequest;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Response.GetFitNotificationResponse;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Response.GetFitNotificationResponse.FitNotificationItem;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import app.navigation.AppState;
import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationListActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    // Flag indicating whether detail page should be opened after saving selected item as 'read'
    private boolean pendingDetailOpen = false;
    
    // Selected notification item which will be passed to detail page
    private FitNotificationItem selectedItem;

    // Notification items in UI
    private List<FitNotificationItem> notificationList;

    // UI components
    private SwipeMenuListView notificationListView;
    private Button markAsReadButton;

    // Factory object to handle user requests which require service calls
    private ServiceFactory serviceFactory;

    // Request codes for different intents
    private int requestCode = 0;

    // Adapter object for notification list
    NotificationAdapter adapter;

    // Request object to send server
    private SaveFitNotificationRequest saveRequest;

    // region Service Request Functions

    // Sends a new request to server for fetching all notifications of user from server
    //
    private void loadNotifications() {
        // show progress for UI
        showProgress();

        // send service request
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getFitNotification();

    }

    // endregion Service Request Functions

    // region Init

    private void initEmojiCompat(){
        EmojiCompat.Config config = new BundledEmojiCompatConfig(getApplicationContext());
        config.setReplaceAll(true);
        config.registerInitCallback(new EmojiCompat.InitCallback() {
            @Override
            public void onFailed(Throwable throwable) {
                Log.e("000_000", "EmojiCompat initialization failed", throwable);
            }

            @Override
            public void onInitialized() {
                Log.i("000_000", "EmojiCompat initialized");
            }
        });

        EmojiCompat.init(config);
    }

    // Initialize view components in page
    //
    private void initViews() {
        // Set page title
        TextView headerText = (TextView) findViewById(R.id.tv_header_title);
        headerText.setText(getString(R.string.profile_notification));

        markAsReadButton = (Button) this.findViewById(R.id.btn_sign_as_read);
        markAsReadButton.setOnClickListener(this);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        // Find notification list view and define click listeners for items of the list
        notificationListView = (SwipeMenuListView) findViewById(R.id.lv_notification);
        notificationListView.setDivider(null);

        // Builds the swipe menu of a row according to its view type (unread or read)
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu aMenu) {
                // View type from getItemViewType picks the menu: 0 is an unread slidable row, 1 a
                // read one. Rows of type -1 (not slidable) match no case and get an empty menu.
                switch (aMenu.getViewType()) {
                    case 0:
                        createSignAsReadMenu(aMenu);
                        break;

                    case 1:
                        createSignAsUnreadMenu(aMenu);
                        break;
                }
            }

            private void createSignAsReadMenu(SwipeMenu aMenu) {
                // Create "sign_as_read" option item
                SwipeMenuItem markAsRead = new SwipeMenuItem(
                        getApplicationContext());
                // set item width from dimension resource
                markAsRead.setWidth((int) getResources().getDimension(R.dimen.default_notification_swipe_button_width_size));
                // The mark option is added first so it sits at menu index 0; the menu click
                // listener relies on index 0 meaning mark and index 1 meaning delete.
                markAsRead.setId(R.id.swipe_remove_bar);
                markAsRead.setTitleSize(12);
                markAsRead.setBackground(R.drawable.swipe_green_item);
                markAsRead.setIcon(R.drawable.ic_tick_white);
                markAsRead.setTitleColor(Color.WHITE);
                markAsRead.setTitle(getString(R.string.action_notification_sign_as_read));
                aMenu.addMenuItem(markAsRead);

                // create "delete" option item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(R.drawable.swipe_red_item);
                deleteItem.setWidth((int) getResources().getDimension(R.dimen.default_notification_swipe_button_width_size));
                deleteItem.setIcon(R.drawable.sil);
                deleteItem.setTitleSize(12);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitle(getString(R.string.action_notification_remove));
                aMenu.addMenuItem(deleteItem);
            }

            // Same layout as the unread menu with the first option reversed, so index 0 still
            // toggles read state and index 1 still deletes.
            private void createSignAsUnreadMenu(SwipeMenu aMenu) {
                // create "sign_as_unread" option item
                SwipeMenuItem markAsUnreadItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item width from dimension resource
                markAsUnreadItem.setWidth((int) getResources().getDimension(R.dimen.default_notification_swipe_button_width_size));
                markAsUnreadItem.setId(R.id.swipe_remove_bar);
                markAsUnreadItem.setTitleSize(12);
                markAsUnreadItem.setBackground(R.drawable.swipe_blue_item);
                markAsUnreadItem.setIcon(R.drawable.unread_ntf);
                markAsUnreadItem.setTitleColor(Color.WHITE);
                markAsUnreadItem.setTitle(getString(R.string.action_notification_sign_as_unread));
                aMenu.addMenuItem(markAsUnreadItem);

                // create "delete" option item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(R.drawable.swipe_red_item);
                deleteItem.setWidth((int) getResources().getDimension(R.dimen.default_notification_swipe_button_width_size));
                deleteItem.setIcon(R.drawable.sil);
                deleteItem.setTitleSize(12);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitle(getString(R.string.action_notification_remove));
                aMenu.addMenuItem(deleteItem);
            }
        };
        notificationListView.setMenuCreator(creator);

        /**
         * Define on click listener for list items. If a list item is clicked, it's read status
         * is changed to read and then detail page is opened for clicked item.
         */
        notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Bracketing call paired with the one in finally; it must run even if the list
                // lookup or request throws.
                ClickTracker.onItemClickEnter(view, index);
                try {
                    // Indicate that a detail page should be opened after clicked item is changed to
                    // read
                    pendingDetailOpen = true;

                    // remember selected item for the detail page
                    selectedItem = notificationList.get(index);

                    // send save request with clicked item and keep detail page
                    // open flag so it will be used when response arrives
                    saveRequest = new SaveFitNotificationRequest(Arrays.asList(
                            notificationList.get(index).id),
                            true,
                            false
                    );

                    // Relies on serviceFactory set by loadNotifications in onCreate. Progress is
                    // not shown here, unlike the menu and mark-all paths, while hideProgress still
                    // runs on the response.
                    serviceFactory.saveFitNotification(saveRequest);
                } finally {
                    ClickTracker.onItemClickExit();
                }
            }
        });

        // set on menu items click listener. Menu items are defined in "creator" variable.
        notificationListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // When a swipe menu option is clicked, it is assumed probably that a user decides
                // to only mark or delete a notification. Thus, detail page should not be opened
                pendingDetailOpen = false;

                // show progress for UI
                showProgress();

                // The index of the clicked menu item selects the action
                switch (index) {
                    // The toggle sends the opposite of the row's current state, so one menu slot
                    // serves both read and unread rows.
                    case 0:// Mark as read/unread
                        // Change read status of selected item
                        saveRequest = new SaveFitNotificationRequest(Arrays.asList(
                                notificationList.get(position).id),
                                !notificationList.get(position).isRead,
                                false
                        );

                        // send service request
                        serviceFactory.saveFitNotification(saveRequest);

                        break;

                    case 1:// delete
                        // Delete selected item
                        saveRequest = new SaveFitNotificationRequest(Arrays.asList(
                                notificationList.get(position).id),
                                true,
                                true
                        );

                        // send service request
                        serviceFactory.saveFitNotification(saveRequest);

                        break;
                }

                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });

    }

    // endregion Init

    // region Inner Actions

    // Mark all notifications in list as read and save this action in server
    //
    private void markAllAsRead() {
        // show progress for UI
        showProgress();

        // Extract all notification ids in list and set their status to read
        List<Integer> idList = new ArrayList<>();
        // Sends every id, read or not, in one request. With an empty list the request carries no
        // ids; the button is disabled in that case once a list has loaded.
        for (FitNotificationItem aItem : notificationList) {
            idList.add(aItem.id);
        }

        // pendingDetailOpen is not touched here, so it is whatever the last row or menu click
        // left; a row click whose save failed leaves it true and this save would then open the
        // detail page.
        saveRequest = new SaveFitNotificationRequest(idList, true, false);

        // send service request
        serviceFactory.saveFitNotification(saveRequest);
    }

    // endregion Inner Actions


    // region BaseController Event Handling

    @Override
    protected void onActivityResult(int requestCode, int snResultCode, Intent snDataIntent) {
        super.onActivityResult(requestCode, snResultCode, snDataIntent);

        // reload notifications when the detail page returns RESULT_OK
        if (requestCode == this.requestCode && snResultCode == Activity.RESULT_OK) {
            loadNotifications();
        }
    }

    // #region UI Elements Event Handling

    //Handles ui component actions in screen
    //
    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
        // decide which action should be performed according to component which invoked click event
        switch (view.getId()) {
            case R.id.btn_sign_as_read:
                markAllAsRead();
                break;

            case R.id.iv_btn_back:
                finish();
                break;
        }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    //endregion UI Element Event Handling

    //endregion BaseController Event Handling

    // region Lifecycle Functions


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        initEmojiCompat();
        // initialize all view variables
        initViews();

        // send insider log
        Helper.sendInsiderLogGeneralBasicForSubCategory("bildirimler", JourneyType.ProfileNotifications);

        /**
         * Send request to fetch all notifications from server. Then they are listed all together
         * in list view.
         */
        loadNotifications();
    }

    // endregion Lifecycle Functions

    // region Service Response Functions

    // Handles unsuccessful responses from server
    //
    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionResponse, ServiceType serviceType) {
        hideProgress();

        // A null exception object means the failure had no server details, so a generic crash
        // alert is shown.
        if (exceptionResponse != null)
            showExceptionAlert(exceptionResponse);
        else
            showCrashAlert();
    }

    // Handles successful responses from server
    //
    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceName) {
        hideProgress();

        // terminate function if response object is empty
        if (response == null) {
            // A null body is treated as a failure even though the call itself succeeded.
            showCrashAlert();
            return;
        }

        // handle response according to service that result is received from
        if (serviceName == ServiceType.GetFitNotification) {
            /**
             * When response comes from FitNotification api means that all user notifications
             * are received. Response is parsed as GetFitNotificationResponse object and it
             * contains all notifications.
             */
            GetFitNotificationResponse resp = (GetFitNotificationResponse) response;

            // Assign all notifications included in response to a local list
            notificationList = resp.fitNotificationList;

            if (resp.isSuccessful) {
                // Create an adapter and display notifications in list view
                adapter = new NotificationAdapter(NotificationListActivity.this, notificationList);
                adapter.notifyDataSetChanged();

                notificationListView.setAdapter(adapter);

                /**
                 * Count all unread notifications in the list and pass this count
                 * to AppState
                 */
                int unreadCount = 0;
                // Example: 5 items with 2 unread gives unreadCount 2, which enables the mark-all
                // button and is passed to AppState.
                for (GetFitNotificationResponse.FitNotificationItem aNotification : notificationList) {
                    if (!aNotification.isRead) {
                        unreadCount++;
                    }
                }

                // change button format according to unread notification situation
                if (unreadCount == 0) {
                    markAsReadButton.setBackground(getDrawable(R.drawable.frame_purple_disable));
                    markAsReadButton.setEnabled(false);
                } else {
                    markAsReadButton.setBackground(getDrawable(R.drawable.selector_frame_purple));
                    markAsReadButton.setEnabled(true);
                }

                // AppState receives the unread count through setPageIndex.
                AppState.getInstance().setPageIndex(unreadCount);
            }

        } else if (serviceName == ServiceType.SaveFitNotification) {
            /**
             * FitNotification api has been called for saving changes of any item of notification list.
             * Response is parsed as BaseResponse object and only isSuccessfull value is checked.
             */
            BaseResponse resp = (BaseResponse) response;

            if (resp.isSuccessful) {
                /**
                 * If actions performed on item caused opening of detail page, it is opened,
                 * if not the notification list is refreshed.
                 */
                if (pendingDetailOpen) {
                    // Cleared first so a later save from a swipe menu or mark-all reloads instead
                    // of opening the detail page again.
                    pendingDetailOpen = false;
                    Helper.callJourneyService(JourneyType.ProfileNotifications, JourneyType.ProfileNotificationDetail);

                    // start notification detail page
                    Intent notificationIntent = new Intent(NotificationListActivity.this, NotificationDetailActivity.class);
                    notificationIntent.putExtra("notificationItem", selectedItem);
                    // Uses the requestCode field so onActivityResult can match the result and
                    // reload the list.
                    startActivityForResult(notificationIntent, requestCode);
                } else {
                    // refresh notification list
                    serviceFactory = new ServiceFactory(this);
                    serviceFactory.getFitNotification();
                }
            }
        }

    }

    // endregion Service Response Functions

    // region Nested Helper Classes

    // Adapter class for creating notification list
    //
    public class NotificationAdapter extends ArrayAdapter<FitNotificationItem> {
        // Class containing ui components of a list item
        //
        class ViewHolder {
            public TextView titleView;
            public TextView detailView;
            public TextView dateView;
            public ImageView iconView;
        }

        // Holder object for ui components of list item
        ViewHolder holder;

        // Inflater object for creating view object
        private final LayoutInflater inflater;

        // List of all notifications
        private List<FitNotificationItem> items;

        public NotificationAdapter(Context context, List<FitNotificationItem> items) {
            super(context, 0, items);

            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        public FitNotificationItem getItem(int position) {
            return this.items.get(position);
        }

        public int getCount() {
            return this.items.size();
        }

        public long getItemId(int position) {
            // Id comes from the item's hashCode, so it is stable only as long as that hashCode is.
            return this.items.get(position).hashCode();
        }

        /**
         * A view type is both defined by read status and slidable status of a notification item.
         * Each slidable type of item may have different swipe menu according to it's read
         * status.
         */
        @Override
        public int getViewTypeCount() {
            // Two types, 0 (unread) and 1 (read), matching the cases in the swipe menu creator.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Non-slidable items return -1; ListView treats a negative type as not recycled, and
            // the menu creator has no case for it.
            return items.get(position).isSlidable ? (items.get(position).isRead ? 1 : 0) : -1;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // select notification of that item
            final FitNotificationItem item = getItem(position);

            // create view as well as holder if they are not created for a view
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_notification, null);
                holder = new ViewHolder();

                holder.titleView = (TextView)view.findViewById(R.id.tv_notification_title);
                holder.detailView = (TextView)view.findViewById(R.id.tv_notification_detail);
                holder.dateView = (TextView) view.findViewById(R.id.tv_notification_coming_date);
                holder.iconView = (ImageView)view.findViewById(R.id.iv_notification_type);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Re-reads the tag already fetched in both branches above; the holder is the same
            // either way.
            holder = (ViewHolder) view.getTag();

            // set title, detail and date values of selected notification
            holder.titleView.setText(item.title);
            holder.detailView.setText(item.message);
            // A null date shows as empty text; a recycled row would otherwise keep the previous
            // row's date.
            if (item.pushDate != null) {
                holder.dateView.setText(DateHelper.getDateAsLongFormatString(DateHelper.getDate(item.pushDate)));
            } else {
                holder.dateView.setText("");
            }

            // set icon according to content type of notification
            holder.iconView.setImageResource(getIconResource(item.isRead, item.notificationType));

            // if item is read, all text values has to be colored with grey
            if (item.isRead) {
                holder.titleView.setTextColor(getResources().getColor(R.color.color_grey));
                holder.detailView.setTextColor(getResources().getColor(R.color.color_grey));
                holder.dateView.setTextColor(getResources().getColor(R.color.color_grey));
            }

            return  view;
        }

        // Converts content type of notification to corresponding icon id
        public int getIconResource(boolean isRead, String notificationType) {
            // Unknown types keep 0, the empty resource id, so no icon is shown. A null
            // notificationType throws in the string switch.
            int iconResource = 0;
            switch (notificationType) {
                case "İlaç":
                    iconResource = isRead ? R.drawable.ilac_2 : R.drawable.ilac;
                    break;

                case "Su":
                    iconResource = isRead ? R.drawable.su_2 : R.drawable.su;
                    break;

                case "Adım":
                    iconResource = isRead ? R.drawable.ntf_adim_2 : R.drawable.ntf_adim;
                    break;

                case "Grup":
                case "Toplu":
                    iconResource = isRead ? R.drawable.ic_notification_group_grey : R.drawable.ic_notification_group_purple;
                    break;

                case "Antrenman":
                    iconResource = isRead ? R.drawable.ic_training_grey : R.drawable.ic_training_purple;
                    break;
            }

            return iconResource;
        }

    }

    // endregion Nested Helper Classes

}

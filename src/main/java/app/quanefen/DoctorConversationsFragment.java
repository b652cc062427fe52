/*
 * Fetches the doctor conversation list through ServiceFactory each time the fragment resumes and
 * shows it in a vertical RecyclerView. onViewCreated finds the views and wires the tap listener.
 * onResume shows the progress bar and starts the request, and the ServiceDelegate callbacks hide
 * it again. On a successful, non-empty reply the callbacks store the list and build a new adapter;
 * the fragment and the adapter hold the same list, so a tapped position indexes both alike.
 * Tapping a row passes that conversation's ids, display name, branch and avatar to
 * DoctorChatActivity.
 */
package app.quanefen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.ListConversationResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.CustomVolleyRequestQueue;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.activity.doctor.DoctorChatActivity;

import java.util.List;

public class DoctorConversationsFragment extends BaseFragment implements ServiceBase.ServiceDelegate {
    public ProgressBar loadingBar;
    public RecyclerView conversationList;
    /**
     * Null until the first successful non-empty load, then replaced as a whole by each later one.
     */
    public List<ListConversationResponse.ConversationItem> conversations;

    public DoctorConversationsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_conversations, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the list; loadingBar is
        // already set because onViewCreated precedes onResume.
        loadingBar.setVisibility(View.VISIBLE);
        // The fragment is its own delegate, so the reply arrives in one of the two callbacks
        // below.
        ServiceFactory serviceFactory = new ServiceFactory(this);
        serviceFactory.getConversationList();
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        loadingBar.setVisibility(View.GONE);
        // A null error object still produces a generic message instead of silence.
        if (exceptionInfoResponse != null) {
            showErrorResponse(exceptionInfoResponse);
        } else {
            showNullResponse();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object o, ServiceType serviceType) {
        loadingBar.setVisibility(View.GONE);
        // A null payload is handled like a failure, whatever the service type.
        if (o == null) {
            showNullResponse();
            return;
        }

        // Only the conversation-list reply is handled; any other service type just ends with the
        // progress bar hidden.
        if (serviceType == ServiceType.GetConversationList) {
            ListConversationResponse res = (ListConversationResponse) o;
            // An unsuccessful or empty reply leaves the current list and adapter untouched, so an
            // earlier list stays on screen.
            if (res.isSuccessful && res.conversationList.size() > 0) {
                this.conversations = res.conversationList;
                bindAdapter();
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingBar = view.findViewById(R.id.progressBar_doctor_conversation);
        conversationList = view.findViewById(R.id.recyclerview_doctor_conversations);

        // Vertical and not reversed, so the first item of the reply sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        conversationList.setLayoutManager(layoutManager);
        // The listener reports the adapter position, which openChat uses directly as an index into
        // conversations.
        conversationList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openChat(position);
            }
        }));
    }

    public final void bindAdapter() {
        // A new adapter is built on every load; it receives the application context, which it uses
        // only to get the image queue.
        ConversationAdapter adapter = new ConversationAdapter(getActivity().getApplicationContext(), conversations);
        conversationList.setAdapter(adapter);
    }

    public final void openChat(int position) {
        Helper.callJourneyService(JourneyType.WriteDoctorMyTalks, JourneyType.DoctorMessaging);

        // A tap can only come from a bound row, and rows exist only after bindAdapter has stored
        // conversations.
        ListConversationResponse.ConversationItem conversation = conversations.get(position);
        Intent intent = new Intent(getActivity(), DoctorChatActivity.class);
        intent.putExtra("idconversation", conversation.idconversation);
        intent.putExtra("idMaster", conversation.idmaster);
        // Unlike the row text, this name joins title, first and last name untrimmed with single
        // spaces, including the title even when it is empty.
        intent.putExtra("name", conversation.mTitle + " " + conversation.mFirstName + " " + conversation.mLastName);
        intent.putExtra("branch", conversation.mBranch);
        intent.putExtra("pictureUrl", conversation.mAvatar);
        startActivity(intent);
    }

    /**
     * Binds each conversation to one row: avatar from its URL, display name, formatted date, last
     * message and a divider between rows.
     */
    public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {
        public List<ListConversationResponse.ConversationItem> conversations;
        /**
         * Fetched once per adapter from CustomVolleyRequestQueue.getInstance and reused for every
         * row's avatar.
         */
        public ImageLoader imageLoader;

        public class ConversationViewHolder extends RecyclerView.ViewHolder {
            public NetworkImageView avatarView;
            public TextView nameView;
            public TextView dateView;
            public TextView lastMessageView;
            public TextView notificationCountView;
            public View dividerView;

            public ConversationViewHolder(View v) {
                super(v);
                avatarView = itemView.findViewById(R.id.imageview_doctor);
                nameView = itemView.findViewById(R.id.tv_doctor_name);
                dateView = itemView.findViewById(R.id.tv_conversation_date);
                lastMessageView = itemView.findViewById(R.id.tv_last_message);
                notificationCountView = itemView.findViewById(R.id.tv_notification_count);
                dividerView = itemView.findViewById(R.id.view_line);
            }
        }

        public ConversationAdapter(Context context, List<ListConversationResponse.ConversationItem> conversationList) {
            conversations = conversationList;
            CustomVolleyRequestQueue instance = CustomVolleyRequestQueue.getInstance(context);
            imageLoader = instance.getImageLoader();
        }

        @Override
        public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) {
            ListConversationResponse.ConversationItem item = conversations.get(position);

            holder.avatarView.setImageUrl(item.mAvatar, imageLoader);

            // The title is included only when present and non-empty, and each part is trimmed, so
            // a title of "Dr. " with names "A" and "B" shows as "Dr. A B".
            if(item.mTitle != null && !item.mTitle.isEmpty()) {
                holder.nameView.setText(item.mTitle.trim() + " " + item.mFirstName.trim() + " " + item.mLastName.trim());
            } else {
                holder.nameView.setText(item.mFirstName.trim() + " " + item.mLastName.trim());
            }

            if (item.sDate != null) {
                holder.dateView.setText(formatDate(item.sDate));
            }

            // hide last divider
            if (position == conversations.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                // Both branches are needed because holders are recycled: a holder that showed the
                // last row can be reused mid-list and must show its divider again.
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            // Assumes lastMessage is non-null for every item.
            holder.lastMessageView.setText(item.lastMessage.cMessage);
            // The unread badge is hidden for every row.
            holder.notificationCountView.setVisibility(View.GONE);
        }

        /**
         * Expects a dash-separated year-month-day string and returns day, month name and year. The
         * month part is parsed as a number and lowered by one to index DateHelper.TRmonths, so a
         * month part of 03 picks index 2. Fewer than three parts or a non-numeric month throws.
         */
        public final String formatDate(String date) {
            String[] dateSplit = date.split("-");
            String year = dateSplit[0];
            String month = DateHelper.TRmonths.get(Integer.parseInt(dateSplit[1]) - 1);
            String day = dateSplit[2];

            return day + " " + month + " " + year;
        }

        @NonNull
        @Override
        public ConversationAdapter.ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_doctor_conversation, parent, false);
            return new ConversationViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // Tied to the list passed at construction, which is the fragment's conversations.
            return conversations.size();
        }
    }
}

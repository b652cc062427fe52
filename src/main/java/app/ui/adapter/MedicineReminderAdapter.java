/*
 * Lists medicine reminders in a RecyclerView. The homeLayout flag is fixed at construction. It
 * picks one of two row layouts, and it also decides how a hidden date header behaves and what
 * separates the advice from the dose. Three parallel switches map each row's statusCode to an
 * icon, a card shadow colour and a border background, so a new status code needs a case in all
 * three. setReminders replaces the list contents in place and refreshes every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.MedicineReminderDailyReport;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MedicineReminderAdapter extends RecyclerView.Adapter<MedicineReminderAdapter.ReminderViewHolder> {

    public Context context;
    public boolean homeLayout;
    public List<MedicineReminderDailyReport> reminders = new ArrayList<>();

    public MedicineReminderAdapter(Context context, boolean homeLayout, List<MedicineReminderDailyReport> reminders) {
        this.context = context;
        this.homeLayout = homeLayout;
        // The caller's list replaces the empty default and is not copied, so setReminders later
        // clears and refills that same list object.
        this.reminders = reminders;
    }


    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(homeLayout ? R.layout.listitem_medicine_reminder_home : R.layout.listitem_medicine_reminder, parent, false);
        return new ReminderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, int position) {
        MedicineReminderDailyReport reminder = reminders.get(position);

        if (reminder.showDateTitle) {
            holder.dayText.setVisibility(View.VISIBLE);
            holder.dayText.setText(reminder.dateTitle);
        } else {
            // In the home layout INVISIBLE keeps the header's space; in the list layout GONE
            // collapses it.
            holder.dayText.setVisibility(homeLayout ? View.INVISIBLE : View.GONE);
        }

        holder.medicineNameText.setText(reminder.medicine);
        holder.hourText.setText(reminder.hour);

        // Worked example: takenAdvice 2 and piece 1 in the list layout give title_before_dinner +
        // " - " + "1 " + title_piece. In the home layout a line break replaces " - ", so the
        // advice sits on its own line. A takenAdvice other than 1 or 2 leaves only the dose text.
        String innerSeparator = homeLayout ? "\n" : " - ";
        String statusText = "";

        if (reminder.takenAdvice == 1) {

            statusText = context.getString(R.string.title_after_dinner) + innerSeparator;

        } else if (reminder.takenAdvice == 2) {

            statusText = context.getString(R.string.title_before_dinner) + innerSeparator;
        }

        statusText += reminder.piece + " " + context.getString(R.string.title_piece);

        holder.infoText.setText(statusText);

        holder.statusIcon.setImageResource(getStatusIcon(reminder.statusCode));
        // This tints the card's spot shadow, which is why getStatusColor returns a resolved colour
        // value rather than a resource id.
        holder.cardView.setOutlineSpotShadowColor(getStatusColor(reminder.statusCode));
        holder.borderLayout.setBackgroundResource(getStatusBackground(reminder.statusCode));
    }

    /**
     * A null statusCode throws NullPointerException in the string switch; any code other than the
     * three listed returns 0.
     */
    public final int getStatusIcon(String statusCode) {

        int iconId = 0;

        switch (statusCode) {
            case "info":
                iconId = R.drawable.ic_notification_purple;
                break;

            case "success":
                iconId = R.drawable.ic_tick_circle_green;
                break;

            case "error":
                iconId = R.drawable.ic_warning_red;
                break;
        }

        return iconId;
    }

    /**
     * Unlike the other two lookups, this one resolves the colour through the context and returns a
     * colour value; an unknown code gives 0, which is fully transparent.
     */
    public final int getStatusColor(String statusCode) {

        int iconId = 0;

        switch (statusCode) {
            case "info":
                iconId = ContextCompat.getColor(context, R.color.dark_grey);
                break;

            case "success":
                iconId = ContextCompat.getColor(context, R.color.color_green);
                break;

            case "error":
                iconId = ContextCompat.getColor(context, R.color.red);
                break;
        }

        return iconId;
    }

    /**
     * Returns a drawable resource id; an unknown code gives 0, and setBackgroundResource(0)
     * removes the row's background.
     */
    public final int getStatusBackground(String statusCode) {

        int color = 0;

        switch (statusCode) {
            case "info":
                color = R.drawable.selector_viewbackground;
                break;

            case "success":
                color = R.drawable.bg_rounded_border_green;
                break;

            case "error":
                color = R.drawable.bg_rounded_border_red;
                break;
        }

        return color;
    }

    public void setReminders(List<MedicineReminderDailyReport> reminders) {
        // Copying first matters when the argument is this adapter's own list: without the copy,
        // clear would empty the source before addAll reads it.
        List<MedicineReminderDailyReport> incoming = new ArrayList<>(reminders);
        this.reminders.clear();
        this.reminders.addAll(incoming);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public MedicineReminderDailyReport getReminder(int position) {
        return this.reminders.get(position);
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    public class ReminderViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout borderLayout;
        public CardView cardView;
        public TextView dayText;
        public TextView medicineNameText;
        public TextView hourText;
        public TextView infoText;
        public ImageView statusIcon;

        public ReminderViewHolder(View itemView) {
            super(itemView);

            borderLayout = itemView.findViewById(R.id.rl_medicine_border);
            cardView = itemView.findViewById(R.id.cardview_medicine);
            dayText = itemView.findViewById(R.id.tv_day);
            hourText = itemView.findViewById(R.id.tv_medicine_hour);
            medicineNameText = itemView.findViewById(R.id.tv_medicine_name);
            infoText = itemView.findViewById(R.id.tv_medicine_info);
            statusIcon = itemView.findViewById(R.id.iv_status);
        }
    }
}

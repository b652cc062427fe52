/*
 * Shows a row of selectable counts. The constructor seeds six entries and setCounts replaces them.
 * Each bound row gets a white background and raised elevation when its model is selected, and a
 * grey, flat look otherwise. getCounts returns the live list, so selection changes made through it
 * appear only after the adapter is notified.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.custom.ReminderCountModel;

import java.util.ArrayList;
import java.util.List;

public class ReminderCountAdapter extends RecyclerView.Adapter<ReminderCountAdapter.CountViewHolder> {

    public List<ReminderCountModel> counts = new ArrayList<>();

    public ReminderCountAdapter() {
        populateDefaults();
    }


    @Override
    public CountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_reminder_count, parent, false);
        return new CountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountViewHolder holder, int position) {
        ReminderCountModel model = counts.get(position);
        holder.countText.setText(model.getText());
        holder.countText.setBackgroundResource(model.isSelected() ? R.drawable.frame_rectangle_bg_white_12 : R.drawable.frame_rectangle_bg_grey_12);
        // A Z offset of 10 pixels lifts the selected entry, and 0 resets a recycled row.
        holder.countText.setTranslationZ(model.isSelected() ? 10 : 0);
    }

    @Override
    public int getItemCount() {
        return counts.size();
    }

    public final void populateDefaults() {
        // The loop runs for i from 1 to 6, giving six entries with the texts "1" through "6"; only
        // "2" starts selected.
        for (int i = 1; i < 7; i++) {
            ReminderCountModel model = new ReminderCountModel();
            model.setText(String.valueOf(i));

            if (i == 2) {
                model.setSelected(true);
            }

            counts.add(model);
        }
    }

    public void setCounts(List<ReminderCountModel> counts) {
        // Passing the list returned by getCounts would leave the adapter empty, because clear
        // empties that same list before addAll reads it.
        this.counts.clear();
        this.counts.addAll(counts);
        notifyDataSetChanged();
    }

    public List<ReminderCountModel> getCounts() {
        return counts;
    }

    public class CountViewHolder extends RecyclerView.ViewHolder {

        public TextView countText;

        public CountViewHolder(View itemView) {
            super(itemView);

            countText = itemView.findViewById(R.id.tv_count);
        }
    }
}

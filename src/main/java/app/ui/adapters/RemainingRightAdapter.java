/*
 * Draws a horizontal row of totalCount cards, marks the first selectedCount of them as selected,
 * and gives each card an equal minimum width taken from the width passed in.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Utility.Helper;

public class RemainingRightAdapter extends RecyclerView.Adapter<RemainingRightAdapter.RemainingRightViewHolder> {

    public int cardWidth;
    public int totalCount;
    public int selectedCount;

    /**
     * The stored width is the given one less 4 dp per card, in pixels from
     * Helper.getPixelsFromDPs; if 4 dp is 12 px, 900 px with 10 cards leaves 780.
     */
    public RemainingRightAdapter(int totalCount, int selectedCount, int cardWidth) {

        this.selectedCount = selectedCount;
        this.totalCount = totalCount;
        this.cardWidth = cardWidth;

        int tempValue = Helper.getPixelsFromDPs(4)* totalCount;
        this.cardWidth =+ this.cardWidth - tempValue;
    }

    @Override
    public void onBindViewHolder(RemainingRightViewHolder holder, int i) {

        if(holder.getShapeView() != null) {
            // Positions start at 0, so a selectedCount of 3 selects positions 0, 1 and 2.
            holder.getShapeView().setSelected(i+1 <= selectedCount);
            // Integer division runs before the float conversion: 780 over 10 gives 78 and 780 over
            // 15 gives 52. With totalCount 0, getItemCount is 0 and no card is bound.
            float viewWidth = (cardWidth / totalCount);
            holder.getShapeView().setMinimumWidth((int) viewWidth);
        }
    }

    @Override
    public RemainingRightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.listitem_remaining_right_card, parent, false);

        return new RemainingRightViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One card per unit of totalCount; selectedCount does not change the count.
        return totalCount;
    }

    public class RemainingRightViewHolder extends RecyclerView.ViewHolder {

        public View shapeView;

        public RemainingRightViewHolder(View itemView) {
            super(itemView);
            this.shapeView = itemView.findViewById(R.id.view_shape);
        }

        public View getShapeView() {
            return this.shapeView;
        }
    }
}

/*
 * Lists blog entries as RecyclerView rows. The constructor keeps the caller's list and sends one
 * analytics event per adapter created. onCreateViewHolder always builds a TrendViewHolder, and
 * onBindViewHolder hands each item and its position to the holder's bind, which fills the image,
 * texts, date, tag and separator.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogListResponse;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.CustomVolleyRequestQueue;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.BaseViewHolder> {

    public List<GetBlogListResponse.BlogData> blogs;

    public BlogAdapter(Context context, List<GetBlogListResponse.BlogData> blogs) {

        this.blogs = blogs;

        CustomVolleyRequestQueue.getInstance(context).getImageLoader();

        // Runs on every construction, so recreating the adapter logs the event again.
        Helper.sendInsiderLogGeneralBasicForSubCategory("axa_blog", null);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only one view type exists, so viewType is ignored and every row uses this layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_trends_content1, parent, false);

        return new TrendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(blogs.get(position), position);
    }

    @Override
    public int getItemCount() {
        return blogs.size();
    }

    public class TrendViewHolder extends BaseViewHolder {

        public CircleImageView trendImage;
        public ImageView videoIcon;
        public TextView tagsText;
        public TextView titleText;
        public TextView descriptionText;
        public TextView dateText;
        public TextView authorText;
        public View separator;

        public TrendViewHolder(View itemView) {
            super(itemView);

            trendImage = itemView.findViewById(R.id.imageview_trend);
            videoIcon = itemView.findViewById(R.id.iv_video_icon);
            tagsText = itemView.findViewById(R.id.tv_trends_tags);
            titleText = itemView.findViewById(R.id.tv_trend_title);
            descriptionText = itemView.findViewById(R.id.tv_trend_description);
            dateText = itemView.findViewById(R.id.tv_trends_date);
            authorText = itemView.findViewById(R.id.tv_author_title);
            separator = itemView.findViewById(R.id.view_separator);
        }

        @Override
        public void bind(GetBlogListResponse.BlogData data, int position) {
            // RequestCreator methods change and return the same builder, so the policies set on
            // the separate lines below still apply to the load that into starts.
            RequestCreator requestBuilder = Picasso.get().load(data.imageUrl);
            // With both the memory and network caches off, every bind fetches the image from the
            // network again, including when a row scrolls back into view.
            requestBuilder.memoryPolicy(MemoryPolicy.NO_CACHE);
            requestBuilder.networkPolicy(NetworkPolicy.NO_CACHE);
            requestBuilder.into(trendImage);

            titleText.setText(data.title);
            descriptionText.setText(data.shortBody);
            // Videos show their duration here, or empty text when it is null; for any other item
            // the branch below overwrites this with authorTitle.
            authorText.setText(data.videoDuration != null ? data.videoDuration : "");

            videoIcon.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);

            if (data.isVideo == false) {
                authorText.setText(data.authorTitle);
            }

            dateText.setText(DateHelper.getDateAsShortString(DateHelper.getDate(data.publishedDate)));

            // SPANNABLE keeps any spans carried by the tag text.
            tagsText.setText(Helper.getTagWithColor(data.tagItem), TextView.BufferType.SPANNABLE);

            // Hides the divider under the last row only: with 5 blogs, position 4 gets GONE and
            // positions 0 to 3 get VISIBLE. Because the check runs at bind time, the former last
            // row keeps its hidden divider after items are appended, until it is rebound.
            separator.setVisibility(position == blogs.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Base type for the holders this adapter creates; its bind does nothing unless a subclass
     * overrides it, as TrendViewHolder does.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(GetBlogListResponse.BlogData model, int position) {

        }
    }
}

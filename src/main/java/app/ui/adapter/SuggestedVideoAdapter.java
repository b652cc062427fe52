/*
 * Lists suggested videos, each with a thumbnail, a lock or play icon, a date, a duration, a
 * subtitle and a title. Locked videos get a blurred thumbnail loaded by Picasso and a date wrapped
 * in the locked-date string. Unlocked videos load the thumbnail through the shared Volley
 * ImageLoader. The same NetworkImageView can be recycled between the two cases, so each branch
 * first stops the other library's load on it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogListResponse;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Views.CustomControl.CustomVolleyRequestQueue;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.util.List;

public class SuggestedVideoAdapter extends RecyclerView.Adapter<SuggestedVideoAdapter.SuggestedVideoViewHolder> {

    public Context context;
    public ImageLoader imageLoader;
    public List<GetBlogListResponse.BlogData> videos;

    public SuggestedVideoAdapter(Context context, List<GetBlogListResponse.BlogData> videos) {
        this.context = context;
        this.videos = videos;

        // Taken from the CustomVolleyRequestQueue instance once and shared by every row this
        // adapter binds.
        imageLoader = CustomVolleyRequestQueue.getInstance(context).getImageLoader();
    }

    @Override
    public SuggestedVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_other_content_video, parent, false);
        return new SuggestedVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestedVideoViewHolder holder, int position) {
        GetBlogListResponse.BlogData suggestedVideo = videos.get(position);

        if (suggestedVideo.videoIsLocked) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);

            // A null URL makes NetworkImageView cancel its pending Volley request, so a late
            // Volley result cannot replace the blurred Picasso image.
            holder.thumbnail.setImageUrl(null, imageLoader);
            RequestCreator requestBuilder = Picasso.get().load(suggestedVideo.imageUrl);
            // Both caches are off, so every bind downloads and blurs the image again.
            requestBuilder.memoryPolicy(MemoryPolicy.NO_CACHE);
            requestBuilder.networkPolicy(NetworkPolicy.NO_CACHE);
            requestBuilder.transform(new BlurTransformation(context, 20, 5));
            requestBuilder.into(holder.thumbnail);

            // The formatted short date fills the placeholder of the locked-date string resource.
            holder.dateText.setText(context.getString(R.string.title_locked_video_published_date, DateHelper.getDateAsShortString(DateHelper.getDate(suggestedVideo.publishedDate))));
        } else {
            holder.lockIcon.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);

            // Cancels any blurred Picasso load still pending from a locked row this holder showed
            // before; otherwise that load could overwrite the Volley image.
            Picasso.get().cancelRequest(holder.thumbnail);
            holder.thumbnail.setImageUrl(suggestedVideo.imageUrl, imageLoader);
            holder.dateText.setText(DateHelper.getDateAsShortString(DateHelper.getDate(suggestedVideo.publishedDate)));
        }

        // A null duration or subtitle becomes empty text, so recycled rows don't keep the previous
        // video's values.
        holder.timeText.setText(suggestedVideo.videoDuration != null ? suggestedVideo.videoDuration : "");
        holder.titleText.setText(suggestedVideo.videoSubTitle != null ? suggestedVideo.videoSubTitle : "");
        // The title is set as it is; a null title shows empty text.
        holder.nameText.setText(suggestedVideo.title);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class SuggestedVideoViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView thumbnail;
        public ImageView lockIcon;
        public ImageView playIcon;
        public TextView dateText;
        public TextView timeText;
        public TextView titleText;
        public TextView nameText;

        public SuggestedVideoViewHolder(View itemView) {
            super(itemView);

            lockIcon = itemView.findViewById(R.id.iv_lock);
            playIcon = itemView.findViewById(R.id.iv_play);
            nameText = itemView.findViewById(R.id.tv_suggested_video_name);
            titleText = itemView.findViewById(R.id.tv_suggested_video_title);
            dateText = itemView.findViewById(R.id.tv_suggested_video_date);
            timeText = itemView.findViewById(R.id.tv_suggested_video_time);
            thumbnail = itemView.findViewById(R.id.imageview_suggested_video);
        }
    }
}

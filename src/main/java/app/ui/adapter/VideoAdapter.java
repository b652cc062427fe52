/*
 * Lists videos, loading every thumbnail through a shared Volley ImageLoader into a
 * BluredNetworkImageView. Each bind sets all texts and both icons, then applies the lock state.
 * The lock state swaps the lock and play icons and switches the thumbnail's alpha and blur flag.
 * Every field is written on every bind, so nothing carries over from the row a holder showed
 * before.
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
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogListResponse;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Views.CustomControl.BluredNetworkImageView;
import com.dalnetix.fit.Utility.Views.CustomControl.CustomVolleyRequestQueue;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    public ImageLoader imageLoader;
    public List<GetBlogListResponse.BlogData> videos;

    public VideoAdapter(Context context, List<GetBlogListResponse.BlogData> videos) {
        this.videos = videos;
        imageLoader = CustomVolleyRequestQueue.getInstance(context).getImageLoader();
    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout and view ids as SuggestedVideoAdapter, but the holder reads the
        // thumbnail as a BluredNetworkImageView, so the view in this layout has to be of that
        // type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_other_content_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        GetBlogListResponse.BlogData video = videos.get(position);

        // The URL is set on every bind, which replaces any request the view held for its previous
        // row.
        holder.thumbnail.setImageUrl(video.imageUrl, imageLoader);
        holder.nameText.setText(video.title);
        // A null subtitle or duration falls back to empty text, so recycled rows are cleared.
        holder.titleText.setText(video.videoSubTitle != null ? video.videoSubTitle : "");
        holder.dateText.setText(DateHelper.getDateAsShortString(DateHelper.getDate(video.publishedDate)));
        holder.timeText.setText(video.videoDuration != null ? video.videoDuration : "");

        if (video.videoIsLocked) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);
            // Alpha is lowered for locked rows and set back to 1 for unlocked rows.
            holder.thumbnail.setAlpha(0.5f);
            // The blur flag is passed on every bind, true here and false in the other branch, so
            // the flag left by a locked row is reset on the next unlocked one.
            holder.thumbnail.setBlurImage(true);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.thumbnail.setAlpha(1f);
            holder.thumbnail.setBlurImage(false);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }



    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public BluredNetworkImageView thumbnail;
        public ImageView playIcon;
        public ImageView lockIcon;
        public TextView nameText;
        public TextView titleText;
        public TextView dateText;
        public TextView timeText;

        public VideoViewHolder(View itemView) {
            super(itemView);

            playIcon = itemView.findViewById(R.id.iv_play);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            nameText = itemView.findViewById(R.id.tv_suggested_video_name);
            titleText = itemView.findViewById(R.id.tv_suggested_video_title);
            dateText = itemView.findViewById(R.id.tv_suggested_video_date);
            timeText = itemView.findViewById(R.id.tv_suggested_video_time);
            thumbnail = itemView.findViewById(R.id.imageview_suggested_video);
        }
    }
}

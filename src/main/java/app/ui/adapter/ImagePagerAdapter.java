/*
 * Shows one image per page in a ViewPager, taken from an array of URLs. instantiateItem inflates a
 * page, starts a Picasso load unless the URL is empty, attaches the page to the container and
 * returns the view as the page's key. destroyItem detaches that view again. No pager state is
 * saved or restored.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Utility.Helper;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImagePagerAdapter extends PagerAdapter {

    public LayoutInflater inflater;
    public String[] imageUrls;

    public ImagePagerAdapter(Context context, String[] imageUrls) {
        this.imageUrls = imageUrls;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View imageLayout = inflater.inflate(R.layout.listitem_pager_image, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.imageview_pager);

        // An empty URL starts no load, so the page shows whatever the layout's ImageView holds by
        // default.
        if (Helper.isEmptyString(imageUrls[position]) == false) {
            RequestCreator rb =Picasso.get().load(imageUrls[position]);
            // Both caches are off, so the image is downloaded again each time its page is
            // recreated.
            rb.memoryPolicy(MemoryPolicy.NO_CACHE);
            rb.networkPolicy(NetworkPolicy.NO_CACHE);
            rb.into(imageView);
        }

        // The page is inserted at child index 0, and the same view is returned as the key that
        // isViewFromObject compares by equality.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        // Removing the view that instantiateItem returned keeps the container from holding pages that are no
        // longer in range.
        arg0.removeView((View)arg2);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the pager nothing to hand back, and restoreState above ignores its
        // input in any case.
        return null;
    }

}

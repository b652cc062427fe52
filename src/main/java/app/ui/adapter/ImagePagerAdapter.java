package app.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Utility.Helper;

import b.i0.a.a_2;

import d.j.a.p;
import d.j.a.q;
import d.j.a.t;
import d.j.a.x;

public class ImagePagerAdapter extends a_2 {

    public LayoutInflater inflater;
    public String[] imageUrls;

    public ImagePagerAdapter(Context context, String[] imageUrls) {
        this.imageUrls = imageUrls;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int e() {
        return imageUrls.length;
    }

    @Override
    public boolean k(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object j(ViewGroup view, int position) {

        View imageLayout = inflater.inflate(R.layout.listitem_pager_image, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.imageview_pager);

        // Blank URLs skip loading and leave the freshly inflated image view empty.
        if (Helper.isEmptyString(imageUrls[position]) == false) {
            x rb =t.g().k(imageUrls[position]);
            // Both cache policies are turned off, so each page fetches its image from the network
            // every time it is created.
            rb.f(p.NO_CACHE);
            rb.g(q.NO_CACHE);
            rb.d(imageView);
        }

        // The page is inserted at child index 0, and the same view is returned as the key that k
        // compares by equality.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void b(ViewGroup arg0, int arg1, Object arg2) {
        // Removing the view that j returned keeps the container from holding pages that are no
        // longer in range.
        arg0.removeView((View)arg2);
    }

    @Override
    public void m(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable n() {
        return null;
    }

}

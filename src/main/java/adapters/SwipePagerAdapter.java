/*
 * Pages through a list of image URLs, one page per URL, loading each image with Picasso into an
 * inflated swipe_layout. Each page's progress bar is hidden once loading ends, whether it
 * succeeded or failed. Pages are added to and removed from the ViewPager container directly, and
 * each page's root view serves as its key object.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.normenix.player.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SwipePagerAdapter extends PagerAdapter {
  private Context context;
    private ArrayList<String> imageUrls;
    public SwipePagerAdapter(Context context, ArrayList<String> imageUrls){
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page root returned by instantiateItem, so an identity comparison
        // is enough. The cast requires swipe_layout's root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the page is attached to the container below.
        View itemView = LayoutInflater.from(context).inflate(R.layout.swipe_layout, null, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image1);
        ProgressBar progressBar = itemView.findViewById(R.id.progressbar);
        // The progress bar stays visible until Picasso reports success or failure.
        Picasso
                .with(context)
                .load(imageUrls.get(position))
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Hide the progress bar when the image is successfully loaded
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {
                        // Hide the progress bar even on error
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    /**
     * Removes the page's root view, cast to RelativeLayout as in isViewFromObject.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }

}

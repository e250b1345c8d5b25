/*
 * Adapts image URLs to banner pages. The holder and its ImageView come from the library's adapter,
 * and onBindView only loads the URL for the page's position.
 */
package calravio.talvavan.com.lib.weight;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages for a list of image URLs: each page is an ImageView that Glide fills.
 */
public class BannerImageLoader extends BannerImageAdapter<String> {

    public BannerImageLoader(List<String> imageUrls) {
        super(imageUrls);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        // Loading into the holder's view replaces any earlier request on that view, so a reused
        // page does not show a previous image.
        Glide.with(holder.imageView).load(url).into(holder.imageView);
    }
}

package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dc6.a444.R;

import display.DensityUtil;

/**
 * The app's image loading facade over Glide: {@code with(...)} gives the requests of a context,
 * view or fragment, and the static helpers load one image straight into an ImageView.
 */
public final class ImageLoader {

    private final RequestManager requests;

    private ImageLoader(RequestManager requests) {
        this.requests = requests;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader with(View view) {
        return new ImageLoader(Glide.with(view));
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    public RequestBuilder<Drawable> load(Integer resId) {
        return requests.load(resId);
    }

    public RequestBuilder<Drawable> load(String url) {
        return requests.load(url);
    }

    public RequestBuilder<Drawable> loadUrl(String url) {
        return requests.load(url);
    }

    public RequestBuilder<Drawable> loadResource(int resId) {
        return requests.load(resId);
    }

    /** A request with no image of its own: the target shows the given drawable. */
    public RequestBuilder<Drawable> placeholder(int resId) {
        return requests.load((Object) null).placeholder(resId);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return requests.asBitmap();
    }

    /** Loads the image at url into view, cropped to fill it with corners rounded by radius dp. */
    public static void loadImage(String url, int radius, ImageView view) {
        Glide.with(view).load(url)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dp2px(radius)))
                .into(view);
    }

    /** Loads the image at url into view, cropped to fill it. */
    public static void loadImage(String url, ImageView view) {
        Glide.with(view).load(url).centerCrop().into(view);
    }

    public static void loadResource(int resId, ImageView view) {
        Glide.with(view).load(resId).into(view);
    }

    /** Loads a user's head image, showing the default avatar until it arrives or if it fails. */
    public static void loadAvatar(String url, ImageView view) {
        Glide.with(view).load(url)
                .placeholder(R.mipmap.avatar_default)
                .error(R.mipmap.avatar_default)
                .into(view);
    }
}

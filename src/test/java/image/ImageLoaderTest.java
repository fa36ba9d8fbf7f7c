package image;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.ImageView;

import com.dc6.a444.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The form checks (register, login) set their ok/error icons with placeholder(res).into(view). */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void placeholderAloneShowsTheIconAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView icon = new ImageView(activity);
        assertNull(icon.getDrawable());
        ImageLoader.with(activity).placeholder(R.mipmap.ic_like).into(icon);
        assertNotNull(icon.getDrawable());
    }
}

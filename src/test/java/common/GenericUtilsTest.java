package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.live.view.EmptyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A screen's view model is the class it names as its base class' type argument. */
@RunWith(RobolectricTestRunner.class)
public class GenericUtilsTest {

    /** Like LiveVipManifestActivity: extends the base raw, so it names no view model. */
    @SuppressWarnings("rawtypes")
    public static class RawFragment extends BaseFragment {
        @Override
        public int getLayoutId() {
            return R.layout.fragment_empty;
        }

        @Override
        public void bindViews(Object target, View view) {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }
    }

    @Test
    public void screenViewModelClassIsResolvedAndScreensStart() {
        EmptyFragment screen = EmptyFragment.newInstance();
        assertEquals(NoViewModel.class, GenericUtils.getViewModelClass(screen));
        assertNull(GenericUtils.getViewModelClass(new RawFragment()));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, screen)
                .add(android.R.id.content, new RawFragment())
                .commitNow();
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.rootView);
        assertEquals(activity, screen.getLifecycleActivity());
    }
}

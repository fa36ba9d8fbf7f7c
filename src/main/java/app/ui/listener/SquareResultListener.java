/*
 * Activity-result callback that casts each raw result to Intent and passes it to
 * SquareFragment.dispatchActivityResult, so it only suits a launcher whose output is an Intent.
 */
package app.ui.listener;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.milavia.ninelive.square.SquareFragment;

public final class SquareResultListener implements ActivityResultCallback {
    public final SquareFragment fragment;

    public SquareResultListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        SquareFragment.dispatchActivityResult(fragment, (Intent) result);
    }
}

package com.milavia.ninelive.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * The view model of screens that keep no state in one: BaseActivity/BaseFragment still create it
 * through ViewModelProvider, and it holds nothing.
 */
public class NoViewModel extends AndroidViewModel {

    public NoViewModel(@NonNull Application application) {
        super(application);
    }
}

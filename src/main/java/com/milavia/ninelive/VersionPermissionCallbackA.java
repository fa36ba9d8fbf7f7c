/*
 * Handles the answer to an update prompt shown for MainActivity. On a yes from API 26 up, it
 * requests MainActivity's update permissions and hands the result to an UpdateConsumer; below
 * that, it starts the download directly. On a no, it reports the declined version to UserPrefs
 * with true. handlePermissionResult starts the download when permission is granted and otherwise
 * toasts tv_permission.
 */
package com.milavia.ninelive;

import android.annotation.SuppressLint;
import android.os.Build;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.VersionInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;
import app.ui3.UpdateConsumer;

import callback.ResultCallback;

public class VersionPermissionCallbackA implements ResultCallback<Object> {
    public final MainActivity owner;
    public final VersionInfo versionInfo;

    public VersionPermissionCallbackA(MainActivity owner, VersionInfo versionInfo) {
        this.owner = owner;
        this.versionInfo = versionInfo;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onResult(boolean isGranted, Object data) {
        if (isGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                new RxPermissions(owner).request(MainActivity.getUpdatePermissions(owner))
                        .subscribe(new UpdateConsumer((MainActivity.UpdatePermissionCallback) this, versionInfo)::accept);
            } else {
                // Below API 26 no permission request is made. The download URL comes from
                // UserPrefs for owner.activity, and the target version comes from versionInfo.
                MainActivity.startDownload(owner, UserPrefs.getDownloadUrl(owner.activity), versionInfo.getLastVersion(), false);
            }
        } else {
            UserPrefs.onUpdateDeclined(owner, versionInfo.getLastVersion(), true);
        }
    }

    void handlePermissionResult(VersionInfo versionInfo, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            MainActivity.startDownload(owner, UserPrefs.getDownloadUrl(owner.activity), versionInfo.getLastVersion(), false);
        } else {
            ToastUtil.showCenteredGlobal(owner.getString(R.string.tv_permission));
        }
    }
}

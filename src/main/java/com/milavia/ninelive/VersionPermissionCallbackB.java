/*
 * Handles the user's answer to an update prompt owned by MainActivity. If accepted on API 26 or
 * later, it requests MainActivity's update permissions and passes the outcome to a
 * VersionInfoConsumer; on older versions, it starts the download at once. If refused, it tells
 * UserPrefs the offered version was declined, passing true. handlePermissionResult downloads when
 * permission is granted and otherwise shows the tv_permission toast.
 */
package com.milavia.ninelive;

import android.annotation.SuppressLint;
import android.os.Build;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.VersionInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;
import app.ui3.VersionInfoConsumer;

import callback.ResultCallback;

public class VersionPermissionCallbackB implements ResultCallback<Object> {
    public final MainActivity owner;
    public final VersionInfo versionInfo;

    public VersionPermissionCallbackB(MainActivity owner, VersionInfo versionInfo) {
        this.owner = owner;
        this.versionInfo = versionInfo;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onResult(boolean isGranted, Object data) {
        if (isGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                new RxPermissions(owner).request(MainActivity.getUpdatePermissions(owner))
                        .subscribe(new VersionInfoConsumer((MainActivity.VersionPermissionCallback) this, versionInfo)::accept);
            } else {
                // On older versions the download starts without a permission request, using the
                // UserPrefs URL for owner.activity and versionInfo's latest version.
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

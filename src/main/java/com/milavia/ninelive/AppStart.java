package com.milavia.ninelive;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dc6.a444.R;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.json.JSONObject;

import java.io.IOException;

import app.bet.convert.AppConstants;
import app.bet.convert.DeviceIdProvider;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;
import app.ui3.AppStartClickListener;
import app.ui3.AppStartConsumer;
import app.ui3.AppStartResultCallback;
import device.adapter.AdapterFactory;
import device.adapter.TokenCallback;
import network.Callback;
import network.HttpManager;
import okhttp3.ResponseBody;

/**
 * The splash screen the app starts with: loads the site config (the hosts every later request
 * goes to, and the client IP), gets the device id, asks the start-up permissions, then opens the
 * main screen. A config that refuses this client opens the ban screen instead.
 */
public class AppStart extends AppCompatActivity {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The splash screen on show, which the config answer continues; null when none is.
     */
    public static AppStart current;
    /**
     * Whether a config answer came, and whether it let this client in.
     */
    public static boolean configLoaded;
    public static boolean configAllowed;

    public boolean permissionsAnswered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_open_layout);
        current = this;
        findViewById(R.id.tv_skip).setOnClickListener(new AppStartClickListener(this));
        loadConfig();
        AdapterFactory.createAdapter(this).fetchToken(new TokenCallback() {
            @Override
            public void onSuccess(@NonNull String token) {
                acceptDeviceId(token);
            }

            @Override
            public void onError(@NonNull Exception exception) {
                acceptDeviceId(DeviceIdProvider.getDeviceId(AppStart.this));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }

    private void acceptDeviceId(String deviceId) {
        try {
            new AppStartConsumer(this, PERMISSIONS).accept(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadConfig() {
        configLoaded = false;
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.apiHostPrimary, MyApplication.getLanguageCode() + "/" + ConstantsUtil.siteBaseConfigUrl)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            AppStartResultCallback.INSTANCE.onResult(true, body.string());
                        } catch (IOException e) {
                            AppStartResultCallback.INSTANCE.onResult(false, null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppStartResultCallback.INSTANCE.onResult(false, null);
                    }
                });
    }

    /**
     * The site config's answer: assigns the hosts and the client IP, then lets the splash go on.
     * Without an answer the splash stays, and a tap on it asks again.
     */
    public static void onCallbackResult(boolean success, Object data) {
        if (!success || data == null) {
            ToastUtil.showCenteredGlobal(MyApplication.getApplicationInstance().getString(R.string.toast_request_error));
            return;
        }
        try {
            JSONObject response = new JSONObject((String) data);
            JSONObject result = response.optJSONObject("result");
            if (result != null) {
                ConstantsUtil.uploadHost = result.optString("uploadHost");
                ConstantsUtil.wsHost = result.optString("wsHost");
                ConstantsUtil.cdnHost = result.optString("cdnHost");
                // The slot games' pictures are static files on the CDN.
                ConstantsUtil.staticBaseUrl = ConstantsUtil.cdnHost + "/static/elecgame/";
                ConstantsUtil.serviceHost = result.optString("serviceHost");
                ConstantsUtil.socketHost = result.optString("socketHost");
                ConstantsUtil.webHost = result.optString("webHost", ConstantsUtil.webHost);
                ConstantsUtil.shareHost = result.optString("shareHost");
                ConstantsUtil.streamHost = result.optString("streamHost");
                ConstantsUtil.chatHost = result.optString("chatHost");
                ConstantsUtil.payHost = result.optString("payHost");
                ConstantsUtil.gameHost = result.optString("gameHost");
                ConstantsUtil.downloadAppUrl = result.optString("downloadUrl");
                AppConstants.apiHost = result.optString("sessionKey");
                UserPrefs.saveDownloadUrl(MyApplication.getApplicationInstance(), ConstantsUtil.downloadAppUrl);
                UserPrefs.saveChatType(MyApplication.getApplicationInstance(), result.optInt("chatType"));
                MyApplication.setWxAppId(result.optString("ip"));
            }
            configAllowed = response.optBoolean("success") && result != null;
            if (!configAllowed && MyApplication.getWxAppId().isEmpty()) {
                // A refusal without a result names no client IP; the screens after the start need
                // one all the same, else the ban screen bounces back here.
                MyApplication.setWxAppId("0.0.0.0");
            }
            configLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (current != null) {
            current.openNext();
        }
    }

    /**
     * With the device id known: keeps it and asks the start-up permissions. A refused permission
     * only costs what needs it.
     */
    public static void onPermissionResult(AppStart appStart, String[] permissions, String deviceId) {
        UserPrefs.saveDeviceId(appStart, deviceId);
        new RxPermissions(appStart).request(permissions).subscribe(granted -> {
            appStart.permissionsAnswered = true;
            appStart.openNext();
        });
    }

    /**
     * The skip text: goes on at once when the config is in, else asks for it again.
     */
    public static void onViewClick(AppStart appStart, android.view.View view) {
        if (configLoaded) {
            appStart.openNext();
        } else {
            loadConfig();
        }
    }

    /**
     * Opens the main screen (or the ban screen) once both the config and the permissions are in.
     */
    public void openNext() {
        if (!configLoaded || !permissionsAnswered || isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, configAllowed ? MainActivity.class : BanActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}

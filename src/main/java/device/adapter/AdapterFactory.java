/*
 * Picks the TokenFetcher for the running device by asking RomDetector's checks in a fixed order
 * and building the first matching provider with the given Context. If none matches, it falls back
 * to DefaultAdapter.
 */
package device.adapter;

import android.content.Context;

import app.deviceid.AsusIdProvider;
import app.deviceid.CustomRomAdapter;
import app.deviceid.DefaultAdapter;
import app.deviceid.HeytapIdProvider;
import app.deviceid.HuaweiIdProvider;
import app.deviceid.LenovoIdProvider;
import app.deviceid.MeizuIdProvider;
import app.deviceid.NubiaIdProvider;
import app.deviceid.SamsungAdapter;
import app.deviceid.VivoAdapter;
import app.deviceid.XiaomiAdapter;

public class AdapterFactory {
    public static TokenFetcher createAdapter(Context context) {
        // The first true branch wins. The manufacturer checks cannot overlap, but isFreemeOs and
        // isSsui also read system properties. A device whose manufacturer matches an earlier
        // branch and which also carries such a property therefore gets the earlier adapter.
        if (RomDetector.isLenovo() || RomDetector.isMotorola()) {
            return new LenovoIdProvider(context);
        } else if (RomDetector.isXiaomi() || RomDetector.isBlackShark()) {
            return new XiaomiAdapter(context);
        } else if (RomDetector.isSamsung()) {
            return new SamsungAdapter(context);
        } else if (RomDetector.isVivo()) {
            return new VivoAdapter(context);
        } else if (RomDetector.isAsus()) {
            return new AsusIdProvider(context);
        } else if (RomDetector.isHuawei()) {
            return new HuaweiIdProvider(context);
        } else if (RomDetector.isOppo() || RomDetector.isOnePlus()) {
            return new HeytapIdProvider(context);
        } else if (RomDetector.isMeizu()) {
            return new MeizuIdProvider(context);
        } else if (RomDetector.isNubia()) {
            return new NubiaIdProvider(context);
        } else if (RomDetector.isZte() || RomDetector.isFreemeOs() || RomDetector.isSsui()) {
            return new CustomRomAdapter(context);
        } else {
            return new DefaultAdapter(context);
        }
    }
}

/*
 * Logs in through MineLogin.login, grants storage and camera permissions, writes an 8×8 PNG into
 * the public pictures folder and hosts MineFragment in a bare activity. Each of two rounds clicks
 * the avatar row, then the photo button of the newest popup, and waits until the saved head URL is
 * under /heads/ and differs from the one before. The second round is what makes the upload pass an
 * earlier head as oldImage. At the end, the bytes served for the final head are compared with the
 * file written.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.dc6.a444.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.bet.convert.UserPrefs;
import backend.Backend;

/** Changing the avatar from the gallery, twice: the device's newest picture is uploaded and becomes the head. */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {

    @Test
    public void galleryPictureBecomesTheAvatar() throws Exception {
        // The returned backend is the one this login was made against.
        Backend backend = MineLogin.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File picture = new File(dir, "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG ignores the quality argument; the file's bytes are what the served head must
            // equal.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        for (int i = 0; i < 2; i++) {
            // The head is read before each round so the wait below only ends on a new URL.
            String old = UserPrefs.getHeadUrl(host);
            host.findViewById(R.id.rl_avatar).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.btn_photo).performClick();
            waitFor(() -> UserPrefs.getHeadUrl(host).contains("/heads/") && !UserPrefs.getHeadUrl(host).equals(old));
        }
        // The last upload path carries a previous head under /heads/ as oldImage, which only
        // exists once a first upload has finished.
        assertTrue(backend.last("/api/Service/heads/").path.contains("?oldImage=" + backend.url() + "/heads/"));

        String head = UserPrefs.getHeadUrl(host);
        // The head file name starts with the logged-in user's id, 20001.
        assertTrue(head, head.startsWith(backend.url() + "/heads/20001-"));
        byte[] served = new java.net.URL(head).openStream().readAllBytes();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), served);
    }
}

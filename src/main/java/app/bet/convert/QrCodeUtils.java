package app.bet.convert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeUtils {
    /** Draws the second bitmap centered on top of the first one. */
    public static Bitmap addLogo(Bitmap bitmap, Bitmap bitmap2) {
        // Only a null base gives null, and the logo must not be null. A 60x60 logo on a 300x300
        // base is drawn at (120, 120). The result always has the base's size.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int width2 = bitmap2.getWidth();
        int height2 = bitmap2.getHeight();
        Bitmap bitmap3 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap3);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(bitmap2, ((float) (width - width2)) / 2.0f, ((float) (height - height2)) / 2.0f, null);
        canvas.save();
        canvas.restore();
        return bitmap3;
    }

    /**
     * UTF-8 text with error correction level H, which keeps the code readable when part of it is
     * covered, as by addLogo. The margin is two modules.
     */
    @Nullable
    public static Bitmap createQrCode(String str, int width, int height) {
        // black modules on a white background
        return createQrCodeBitmap(str, width, height, "UTF-8", "H", "2", -16777216, -1);
    }

    @Nullable
    public static Bitmap createQrCodeBitmap(String str, int width, int height, @Nullable String str2, @Nullable String str3, @Nullable String str4, @ColorInt int i2, @ColorInt int i3) {
        // Empty or null text gives null. A zero size passes this check; only negative sizes are
        // rejected.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            Hashtable hashtable = new Hashtable();
            // Hints that are null or empty are left out, so the encoder uses its default for them.
            if (!TextUtils.isEmpty(str2)) {
                hashtable.put(EncodeHintType.CHARACTER_SET, str2);
            }
            if (!TextUtils.isEmpty(str3)) {
                hashtable.put(EncodeHintType.ERROR_CORRECTION, str3);
            }
            if (!TextUtils.isEmpty(str4)) {
                hashtable.put(EncodeHintType.MARGIN, str4);
            }
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hashtable);
            int[] iArr = new int[(width * height)];
            // The array is filled row by row: pixel (x, y) goes to y * width + x. With width 200,
            // (5, 3) is index 605. Set modules get the first color.
            for (int i4 = 0; i4 < height; i4++) {
                for (int i5 = 0; i5 < width; i5++) {
                    if (matrix.get(i5, i4)) {
                        iArr[(i4 * width) + i5] = i2;
                    } else {
                        iArr[(i4 * width) + i5] = i3;
                    }
                }
            }
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            createBitmap.setPixels(iArr, 0, width, 0, 0, width, height);
            return createBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG to external storage and adds it to the media store. Returns false
     * if the file could not be written.
     */
    public static boolean saveToGallery(Context context, Bitmap bitmap) {
        // Files go into a folder at the root of external storage. Each is named by the current
        // time in milliseconds with a .jpg ending, at JPEG quality 100.
        File file = new File(Environment.getExternalStorageDirectory(), "demoalbum");
        if (!file.exists()) {
            file.mkdir();
        }
        String str = System.currentTimeMillis() + ".jpg";
        File file2 = new File(file, str);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder("bg是空的1");
            sb.append(e.getMessage());
            e.printStackTrace();
            return false;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file2.getAbsolutePath(), str, null);
        } catch (FileNotFoundException e2) {
            StringBuilder sb2 = new StringBuilder("bg是空的2");
            sb2.append(e2.getMessage());
            e2.printStackTrace();
        }
        // Asks for a scan of the external storage root, not of the new file alone.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(new StringBuilder("file://").append(Environment.getExternalStorageDirectory().getPath()).toString())));
        return true;
    }
}

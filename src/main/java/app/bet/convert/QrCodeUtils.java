/*
 * Builds QR code bitmaps with the ZXing QRCodeWriter, draws a logo over a bitmap, and saves a
 * bitmap as a JPEG in external storage before adding it to the media store. createQrCode fixes
 * UTF-8, error correction H, margin 2 and black on white, then hands off to createQrCodeBitmap.
 * That method encodes the content into a BitMatrix and paints each cell as one ARGB pixel. addLogo
 * returns null for a null base, so a null result from createQrCode can be passed straight to it.
 */
package app.bet.convert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
    /** Draws the logo centered on top of the base. */
    public static Bitmap addLogo(Bitmap base, Bitmap logo) {
        if (base == null) {
            return null;
        }
        int width = base.getWidth();
        int height = base.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // The output is a new ARGB_8888 bitmap the size of the base; the logo is drawn at its own
        // size and is not scaled.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0.0f, 0.0f, null);
        // The offsets centre the logo: a base 400 wide and a logo 100 wide give a left edge of
        // 150.
        canvas.drawBitmap(logo, ((float) (width - logoWidth)) / 2.0f, ((float) (height - logoHeight)) / 2.0f, null);
        canvas.save();
        canvas.restore();
        return result;
    }

    @Nullable
    public static Bitmap createQrCode(String content, int width, int height) {
        // black modules on a white background
        return createQrCodeBitmap(content, width, height, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap createQrCodeBitmap(String content, int width, int height, @Nullable String characterSet, @Nullable String errorCorrection, @Nullable String margin, @ColorInt int moduleColor, @ColorInt int backgroundColor) {
        // Null or empty content returns null before any encoding is tried.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            // A hint is added only when its argument is non-empty, so null leaves that setting to
            // the library default.
            Hashtable hints = new Hashtable();
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // The matrix is requested at the target width and height, so the loops below read
            // exactly one cell per output pixel.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row: with width 200, cell (3, 1) lands at index 1 * 200 + 3
            // = 203.
            int[] pixels = new int[(width * height)];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[(y * width) + x] = moduleColor;
                    } else {
                        pixels[(y * width) + x] = backgroundColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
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
        File folder = new File(Environment.getExternalStorageDirectory(), "demoalbum");
        if (!folder.exists()) {
            folder.mkdir();
        }
        // The file is named after the current time in milliseconds plus the .jpg extension.
        String fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(folder, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG setting; the stream is flushed and closed before the
            // media store reads the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder("bg是空的1");
            sb.append(e.getMessage());
            e.printStackTrace();
            return false;
        }
        // A media store failure is only printed, and the method still returns true because the
        // JPEG is already on disk.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            StringBuilder sb = new StringBuilder("bg是空的2");
            sb.append(e.getMessage());
            e.printStackTrace();
        }
        // Asks the media scanner to scan the external storage root path.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(new StringBuilder("file://").append(Environment.getExternalStorageDirectory().getPath()).toString())));
        return true;
    }
}

/*
 * Asks the device's camera app for one picture, reads a QR code from the small bitmap it returns
 * in the "data" extra, and hands the decoded text back to the caller. onCreate starts the capture
 * and onActivityResult ends the activity with the outcome; decode does the ZXing work. Any
 * cancelled capture, missing bitmap or failed decode all end in RESULT_CANCELED, so the caller
 * gets one of only two outcomes.
 */
package selrato.gettechnology.com.uol.Qr_Scan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

/**
 * Reads a referral code from a QR code. The picture comes from the device's camera app; the
 * result is RESULT_OK with the code in the "referalCode" extra, or RESULT_CANCELED when there is
 * no picture or no code in it.
 */
public class QrScan extends AppCompatActivity {

    /**
     * Request code of the capture; onActivityResult ignores results that carry any other code.
     */
    private static final int TAKE_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity has saved state, and its capture is already pending, so the camera
        // is started only on first creation.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
            } catch (ActivityNotFoundException e) {
                // No app handles the capture intent, so the caller is answered at once instead of
                // waiting on a blank screen.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without finish(), so a result for another request code leaves this activity
        // open.
        if (requestCode != TAKE_PICTURE) {
            return;
        }
        String code = null;
        // instanceof is false for a null extra too, so a missing or non-bitmap "data" value leaves
        // code null and ends in RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            code = decode((Bitmap) data.getExtras().get("data"));
        }
        if (code == null) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK, new Intent().putExtra("referalCode", code));
        }
        finish();
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row after row with a stride of width; a 160x120 thumbnail gives
        // 19200 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // TRY_HARDER makes the reader search the image more thoroughly at some cost in speed.
            // Every ReaderException ends as null, which onActivityResult turns into
            // RESULT_CANCELED.
            return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}

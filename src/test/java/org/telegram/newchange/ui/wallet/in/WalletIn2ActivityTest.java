/*
 * Covers deposits by amount. The amount field refuses input that would start with a point, and a
 * valid amount moves on to the deposit page. That page's pay URL must match the order pattern and
 * equal the text that zxing decodes from the QR image's pixels.
 */
package org.telegram.newchange.ui.wallet.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.findmate.mu.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.telegram.newchange.AppTest;

@Config(qualifiers = "h900dp")
public class WalletIn2ActivityTest extends AppTest {

    @Test
    public void anAmountStartingWithADigitGivesAPayUrlAndItsQr() throws Exception {
        openWallet();
        activity.findViewById(R.id.ll_wallet_pay).performClick();
        idle(1000);
        tap("Deposit method");
        tap(dialog(), "Recharge an amount");
        EditText num = activity.findViewById(R.id.et_num);
        num.setText(".");
        tap("Next");
        // A lone point does not move on, so the amount page is still on top.
        assertTrue(top() instanceof WalletIn2Activity);
        num.setText("1.");
        // Deleting the 1 would leave ".", so the edit is refused and the text stays "1.".
        num.getText().delete(0, 1);
        assertEquals("1.", num.getText().toString());
        num.setText("25.5");
        tap("Next");
        idle(1000);
        // After Next with 25.5, the deposit page is on top. Its URL carries an order id of D plus
        // digits, USDT, and the amount as typed.
        WalletInActivity page = top();
        assertTrue(page.presenter.getUrl(), page.presenter.getUrl().matches("https://pay.example.com/recharge/D\\d+\\?currency=USDT&amount=25.5"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Gray levels are taken from the ARGB pixels and binarized. PURE_BARCODE makes the reader
        // treat the image as just the code, without searching for it in a larger picture.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(page.presenter.getUrl(), new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
    }
}

package com.melromex.kid.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR codes that the student card and the payment dialogs show. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilsTest {

    @Test
    public void codeReadsBackAsItsContent() throws Exception {
        Bitmap bitmap = QrCodeUtils.createQRCodeBitmap("card:20481", 240, 240, "UTF-8", "H", "1",
                Color.BLACK, Color.WHITE, null, 0f);
        int[] pixels = new int[240 * 240];
        bitmap.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)));
        assertEquals("card:20481", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void emptyContentOrNegativeSizeGivesNoCode() {
        assertNull(QrCodeUtils.createQRCodeBitmap("", 240, 240, null, null, null, Color.BLACK, Color.WHITE, null, 0f));
        assertNull(QrCodeUtils.createQRCodeBitmap("x", -1, 240, null, null, null, Color.BLACK, Color.WHITE, null, 0f));
    }
}

/*
 * Shows a customer-service QR code loaded by Glide and offers two actions. Tapping the phone
 * number opens the dialer with a fixed number filled in. Tapping save downloads a separate QR
 * image on a worker thread and stores it in the gallery. WebServiceHandler fetches the bytes with
 * getFile and hands them to saveImageToGallery, which decodes them, writes a JPEG and registers it
 * with the media store. The handler then keeps a looper alive briefly for the result toast.
 */
package com.melromex.kid.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.constant.Config;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 客服
 */
public class CustomerServiceActivity extends BaseActivity {

    private ImageView ivQRCode;
    private TextView tvSave;
    private TextView tvPhoneNum;
    /**
     * Image shown on screen. downloadQrCode is a different image, the one saved to the gallery.
     */
    private String qrCode = "https://static.example/syb_resources/parent/info_image/customer-qrcode.png";
    private String downloadQrCode = "https://static.example/syb_resources/parent/info_image/customer-qrcode-img.png";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_customer_service);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.dialog_contact_cstomer_text_001));
            setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {

        ivQRCode = findViewById(R.id.ivQRCode);
        tvSave = findViewById(R.id.tvSave);

        // Skips the Glide request once the activity is destroyed, since Glide refuses to start
        // loads for a destroyed activity.
        if (!isDestroyed()) {
            Glide.with(this).load(qrCode).into(ivQRCode);
        }

        tvPhoneNum = findViewById(R.id.tvPhoneNum);

        tvSave.setOnClickListener(v -> {
            // Each tap starts a new thread, so repeated taps download and save separate copies.
            new Thread(new WebServiceHandler()).start();
        });

        tvPhoneNum.setOnClickListener(v -> {
            callPhone();
        });
    }

    public void callPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "4001234567");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Reads the whole response body into memory in 2048-byte chunks and returns it. A connect
     * timeout of 4000 ms or an HTTP error status raises an IOException to the caller.
     */
    private static byte[] getFile(String urlPath) throws IOException {
        URL url = new URL(urlPath); // 将String类型的数据转化为URL类型
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(4000);

        InputStream is = conn.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        is.close();

        return bos.toByteArray();
    }

    /**
     * Runs on a worker thread. Looper.prepare() is needed before the Toast in saveImageToGallery
     * can be created here, and loop() then runs the queue so the toast is shown and hidden. The
     * looper quits once a toast's longest time (3.5 s) is over, so the thread ends.
     */
    public class WebServiceHandler implements Runnable {

        @Override
        public void run() {
            Looper.prepare();
            try {
                // If the download throws, the save is skipped and only the trace is printed, so no
                // toast appears.
                saveImageToGallery(CustomerServiceActivity.this, getFile(downloadQrCode), "code");
            } catch (IOException e) {
                e.printStackTrace();
            }
            new Handler(Looper.myLooper()).postDelayed(Looper.myLooper()::quitSafely, 3500);
            Looper.loop();
        }
    }

    /**
     * 保存图片到系统相册
     */
    public void saveImageToGallery(Context context, byte[] data, String title) {

        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        // decodeByteArray returns null when the bytes are not a decodable image.
        if (bmp == null) {
            Toast.makeText(context, getString(R.string.customerservice_fail_save_text_001), Toast.LENGTH_SHORT).show();
            return;
        }

        // 首先保存图片
        String fileName = title + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".JPEG";
        // The file goes in an img folder under the app's file path. With title "code", the name is
        // code followed by 14 digits from year down to second, then .JPEG.
        String path = Config.getFileSPath() + "/img";
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality is 80 of 100. The result only decides which toast shows; the file is still
            // inserted and scanned when it is false.
            boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();

            // 第二步,其次把文件插入到系统图库
            try {
                // insertImage adds the file to the system image store as its own entry. A
                // FileNotFoundException here is printed and the remaining steps still run.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // 第三步, 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the file at its own path so gallery apps can list
            // it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            if (compressed) {
                // The toast is created on this worker thread, which works because run prepared a
                // looper first.
                Toast.makeText(context, getString(R.string.customerservice_ok_save_text_001), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, getString(R.string.customerservice_fail_save_text_001), Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Contact screen with three parts: a QR image that Glide loads into the view, a phone entry that
 * opens the dialer with a fixed number, and a save button that downloads a second image on a new
 * thread. The download runs from WebServiceHandler.run to getFile, which reads the whole response
 * into memory, and then to saveImageToGallery. That method writes a JPEG into the app's img
 * folder, adds it to the system gallery, asks the media scanner to index it and toasts the result.
 */
package com.melromex.kid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.constant.Config;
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
 * 联系客服
 */
public class CustomerServiceActivity extends BaseActivity {
  private String qrCode =
      "https://static.vendor.example/resources/parent/info_image/customer-qrcode.png";
  private String downloadQrCode =
      "https://static.vendor.example/resources/parent/info_image/customer-qrcode-img.png";
  private ImageView ivQRCode;
  private TextView tvSave, tvPhoneNum;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);

      initMainBar(0, true);
      setContentView(R.layout.activity_customer_service);
      setRootViewFitsSystemWindows(this);
      setToolbarTitle("联系客服");
      setBackButton();
      initView();
    } catch (Exception e) {
      LogUtils.e(e);
    }
  }

  private void initView() {
    ivQRCode = findViewById(R.id.ivQRCode);
    tvSave = findViewById(R.id.tvSave);

    // Glide refuses to start a load for a destroyed activity, hence the check.
    if (!isDestroyed()) Glide.with(this).load(qrCode).into(ivQRCode);

    tvPhoneNum = findViewById(R.id.tvPhoneNum);
    tvSave.setOnClickListener(view -> onSaveQrCodeClick(view));
    tvPhoneNum.setOnClickListener(view -> onPhoneClick(view));
  }

  /** 保存二维码 */
  private void onSaveQrCodeClick(View view) {
    new Thread(new WebServiceHandler()).start();
  }

  /** 拨打客服电话 */
  private void onPhoneClick(View view) {
    callPhone();
  }

  public void callPhone() {
    // ACTION_DIAL only fills the number into the dialer; the user still places the call.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:4001234567"));
    startActivity(intent);
  }

  /*
   * 下载二维码子线程实现类
   */
  public class WebServiceHandler implements Runnable {
    public WebServiceHandler() {}

    @Override
    public void run() {
      // The worker thread gets its own Looper so that the toasts in saveImageToGallery can be
      // created there; loop() then runs that queue and does not return until the looper is quit.
      Looper.prepare();
      try {
        byte[] mContent = getFile(downloadQrCode);
        saveImageToGallery(CustomerServiceActivity.this, mContent, "code");
      } catch (IOException e) {
        e.printStackTrace();
      }
      Looper.loop();
    }
  }

  /**
   * Reads the response body in 2048-byte chunks until read returns -1, with a connect timeout of
   * 4000 ms.
   */
  private static byte[] getFile(String path) throws IOException {
    URL url = new URL(path);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("GET");
    conn.setConnectTimeout(4000);
    InputStream inStream = conn.getInputStream();
    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
    byte[] buffer = new byte[2048];
    int len = 0;
    while ((len = inStream.read(buffer)) != -1) {
      outStream.write(buffer, 0, len);
    }
    inStream.close();
    return outStream.toByteArray();
  }

  public void saveImageToGallery(Context context, byte[] bytes, String name) {
    // decodeByteArray returns null when the bytes are not a decodable image, for example an error
    // page; in that case nothing is written.
    Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    if (bmp == null) {
      Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
      return;
    }
    // 图片的名字
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    // The name is the prefix plus a timestamp to the second, such as code + yyyyMMddHHmmss +
    // .JPEG, so two saves within the same second use the same file.
    String fileName = name + dateFormat.format(new Date()) + ".JPEG";
    String imgDir = Config.getFileSPath() + "/" + "img";
    File file = new File(imgDir);
    if (!file.exists()) {
      // mkdir creates only the last folder, so the directory returned by Config.getFileSPath must
      // already exist.
      file.mkdir();
    }
    File pictureFile = new File(file, fileName);
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(pictureFile);
      // 压缩并写入图片
      boolean status = bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
      out.flush();
      out.close();
      // 插入系统图库
      try {
        // A FileNotFoundException here is caught on its own, so the scan broadcast and the result
        // toast still run.
        MediaStore.Images.Media.insertImage(
            context.getContentResolver(), pictureFile.getAbsolutePath(), fileName, null);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
      // 通知系统图库更新
      Uri uri = Uri.fromFile(pictureFile);
      context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
      if (status) {
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}

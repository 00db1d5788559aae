package app.device;

import android.content.Context;
import android.content.Intent;

import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.service.DownloadFileService;
import com.melromex.kid.utils.FileUtils;

import java.io.File;

import app.config2.SettingsNavigator;
import com.melromex.kid.entity.AppInfo;

/**
 * FileUtils的目录文件，加上删除目录、MD5取MAC、下载安装apk
 */
public class FileHelper extends FileUtils {

    public FileHelper(String dirPath) {
        super(dirPath);
    }

    public File resolveFile(String fileName) {
        return createFile(fileName);
    }

    /**
     * 连同目录下的所有文件一起删除
     */
    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * MD5中间的12位，作MAC用
     */
    public static String md5Mid12(String text) {
        return stringToMD5(text).substring(10, 22);
    }

    /**
     * apk已下载完整就安装，否则交给DownloadFileService下载
     */
    public static void installOrDownloadApk(Context context, AppInfo info) {
        String fileName = info.packageName + info.version + ".apk";
        File apk = new FileHelper(Config.getNumDir() + "/apk").resolveFile(fileName);
        if (apk.exists() && apk.length() >= info.fileSize) {
            SettingsNavigator.installApk(context, apk);
            return;
        }
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.putExtra("url", info.downloadUrl);
        intent.putExtra("fileName", fileName);
        intent.putExtra("packageName", info.packageName);
        context.startService(intent);
    }
}

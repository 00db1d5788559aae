/*
 * Catches uncaught exceptions for the whole process and reports them. init saves the current
 * default handler and installs this singleton in its place. When a thread dies, uncaughtException
 * builds a text report of app version, OS, device and full stack trace and uploads it through
 * NetServer unless Config.isDebug is set. It then hands the exception to the saved handler, or
 * kills the process if there was none. init must run before a crash, because the report reads the
 * stored Context.
 */
package com.melromex.kid.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.melromex.kid.constant.Config;
import com.melromex.kid.network.NetServer;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class XCrashHandlerUtils implements Thread.UncaughtExceptionHandler {
    public static final String FILE_NAME = "crash";
    //log文件的后缀名
    private static final String FILE_NAME_SUFFIX = ".txt";
    private static final String TAG = "XCrashHandlerUtils";
    /**
     * Created eagerly when the class loads, and the private constructor blocks other instances, so
     * getInstance always returns this one.
     */
    private static XCrashHandlerUtils INSTANCE = new XCrashHandlerUtils();
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/Supreme_crash/";
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    //程序的Context对象
    private Context mContext;
    //崩溃时的提示信息
    private String crashTip = "似乎遇到了一点小麻烦，程序即将重新启动";

    /**
     * 保证只有一个CrashHandler实例
     */
    private XCrashHandlerUtils() {
    }

    /**
     * 获取CaughtExceptionHandler实例 ,单例模式
     */
    public static XCrashHandlerUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The report is built even in debug builds; only the upload is skipped. A failed package
     * lookup throws NameNotFoundException before anything is sent.
     */
    private void uploadExceptionToServer(Throwable ex) throws IOException, PackageManager.NameNotFoundException {
        StringBuilder sb = new StringBuilder();
        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        sb.append("App Version: ")
                .append(packageInfo.versionName)
                .append("_").append(packageInfo.versionCode).append("\n");
        sb.append("OS Version: ").append(android.os.Build.VERSION.RELEASE)
                .append("_").append(android.os.Build.VERSION.SDK_INT).append("\n");
        sb.append("Vendor: ").append(android.os.Build.MANUFACTURER).append("\n");
        sb.append("Model: ").append(android.os.Build.MODEL).append("\n");
        sb.append("crashTime：").append(TimeUtils.getTime(System.currentTimeMillis())).append("\n");


        // The whole trace is written: exception type, message, frames and every cause in the chain.
        StringWriter stackWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackWriter);
        // 把异常及其原因的完整堆栈信息写入sb中
        ex.printStackTrace(printWriter);
        printWriter.flush();
        // A blank line separates the device header from the trace.
        sb.append("\n").append(stackWriter.toString());
        if (!Config.isDebug) {
            NetServer.getInstance().uploadCrash(sb.toString());
        }
    }

    public String getCrashTip() {
        return crashTip;
    }

    /**
     * The previous default is read before it is replaced. A second call would read this instance
     * back and delegate to itself.
     */
    public void init(Context context) {
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context;
    }

    public void setCrashTip(String crashTip) {
        this.crashTip = crashTip;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Upload failures of these two types are printed and ignored, so the crash still reaches
        // the fallback below.
        try {
            //把崩溃信息上传到服务器
            uploadExceptionToServer(ex);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ex.printStackTrace();
        // With a saved handler, normal system crash handling runs; without one, the process is
        // killed and exit(1) backs that up.
        if (mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            //如果自己处理了异常，则不会弹出错误对话框，则需要手动退出app
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}

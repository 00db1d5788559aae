/*
 * Downloads model files on demand into the app's private models directory and hands them out as
 * files or read-only memory maps. A file counts as valid only by its size: it must match the exact
 * size in the table when one is listed, and otherwise be larger than the minimum. ensure checks
 * the cache without a lock. If that fails, it takes a per-name lock, checks again, and downloads
 * to a temporary file that is checked and then renamed into place. prefetch runs ensure on a
 * two-thread pool, and its set of in-flight names drops repeat requests. mapped only maps a file
 * that already passes the size check.
 */
package com.melromex.kid.utils

import android.content.Context
import android.util.Log
import com.melromex.kid.network.http.HostRedirect
import com.melromex.kid.voice.kws.KwsConfig
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 按需下载并缓存模型；加载走 MappedByteBuffer 走系统页缓存避免堆拷贝。
 */
object ModelAssets {
    private const val TAG = "ModelAssets"
    private const val DIR = "models"
    // 无预期大小时的最小有效文件大小
    private const val MIN_VALID_BYTES = 1048576L

    const val QUESTION_DETECTION = "question-detection.tflite"
    const val FAIRSCAN_SEGMENTATION = "fairscan-segmentation-model.tflite"

    // 显式文件大小校验
    private val EXPECTED_SIZES = mapOf(
        QUESTION_DETECTION to 12_258_952L,
        FAIRSCAN_SEGMENTATION to 4_921_000L,
    )

    private val executor = Executors.newFixedThreadPool(2)
    private val downloading = ConcurrentHashMap.newKeySet<String>()
    // per-name 锁：删除-下载-校验原子完成，避免并发下载/预取竞态互删临时文件
    private val locks = ConcurrentHashMap<String, Any>()

    // 模型下载专用客户端；读超时较长
    private val client by lazy {
        okhttp3.OkHttpClient.Builder()
            .addInterceptor(HostRedirect.INSTANCE)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    private fun dir(context: Context): File =
        File(context.filesDir, DIR).apply { if (!exists()) mkdirs() }

    @JvmStatic
    fun cached(context: Context, name: String): File? {
        val f = File(dir(context), name)
        if (!f.isFile) return null
        val expected = EXPECTED_SIZES[name]
        // With no listed size, a file of exactly 1048576 bytes is rejected, because the test is
        // strictly greater.
        return if (if (expected != null) f.length() == expected else f.length() > MIN_VALID_BYTES) f
        else {
            Log.w(TAG, "cache invalid $name: ${f.length()} bytes${expected?.let { ", expected $it" } ?: ""}")
            null
        }
    }

    private fun download(context: Context, name: String) {
        val d = dir(context)
        val dst = File(d, name)
        val tmp = File(d, "$name.tmp")
        // Removes a partial file left by an earlier failed attempt, so the copy below starts from
        // an empty file.
        if (tmp.exists()) tmp.delete()
        val expected = EXPECTED_SIZES[name]
        val request = okhttp3.Request.Builder().url(KwsConfig.assetBaseUrl + name).get().build()
        // 整体下载计入 callTimeout(60s)
        client.newCall(request).execute().use { rsp ->
            if (!rsp.isSuccessful) throw IOException("HTTP ${rsp.code} for $name")
            val length = rsp.header("Content-Length")?.toLongOrNull()
            // This early check runs only when both sizes are known. A missing or non-numeric
            // header leaves the check to the length test after the copy.
            if (expected != null && length != null && length != expected) {
                throw IOException("size mismatch for $name: server $length != $expected")
            }
            val body = rsp.body ?: throw IOException("empty body for $name")
            body.byteStream().use { input ->
                tmp.outputStream().use { input.copyTo(it) }
            }
        }
        val len = tmp.length()
        // Uses the same rule as cached(), so a file that passes here also passes the cache check
        // after the rename.
        if (if (expected != null) len != expected else len <= MIN_VALID_BYTES) {
            tmp.delete()
            throw IOException(if (expected != null) "size mismatch for $name: $len != $expected" else "invalid size $len for $name")
        }
        // The old, invalid file is removed first so the rename can put the new one in its place.
        if (dst.exists()) dst.delete()
        if (!tmp.renameTo(dst)) throw IOException("rename failed for $name")
        Log.i(TAG, "downloaded $name ($len bytes)")
    }

    /** 后台：返回已缓存 File；不存在则同步下载（调用方应在 IO 线程调用）。 */
    @JvmStatic
    fun ensure(context: Context, name: String): File? {
        // Fast path without taking the lock, for the common case where the model is already on
        // disk.
        cached(context, name)?.let { return it }
        val app = context.applicationContext
        val lock = locks.computeIfAbsent(name) { Any() }
        return synchronized(lock) {
            // Checks again under the lock, because another thread may have finished the download
            // while this one waited. Any exception from download, such as an HTTP error, a size
            // mismatch or a timeout, becomes null.
            cached(app, name) ?: runCatching {
                download(app, name)
                cached(app, name) ?: run {
                    Log.e(TAG, "model still invalid after download: $name")
                    null
                }
            }.getOrElse { Log.e(TAG, "ensure $name failed: $it"); null }
        }
    }

    /** 返回 MappedByteBuffer（走 mmap，不堆拷贝）。 */
    @JvmStatic
    fun mapped(context: Context, name: String): MappedByteBuffer? {
        val f = cached(context, name) ?: return null
        return runCatching {
            // The mapping stays valid after the file and channel are closed by use.
            RandomAccessFile(f, "r").use { raf ->
                raf.channel.map(FileChannel.MapMode.READ_ONLY, 0, raf.length())
            }
        }.getOrElse { Log.e(TAG, "map $name failed: $it"); null }
    }

    @JvmStatic
    fun prefetch(context: Context, name: String) {
        // add returns false when the name is already pending, so a second prefetch for it returns
        // at once.
        if (cached(context, name) != null || !downloading.add(name)) return
        val app = context.applicationContext
        executor.execute {
            // try/finally：无论 ensure 成功或异常都移除标记，避免该 name 永久预取卡死
            try { ensure(app, name) } finally { downloading.remove(name) }
        }
    }
}

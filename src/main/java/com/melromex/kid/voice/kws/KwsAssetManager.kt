/*
 * Keeps the keyword-spotting model files under rootDir/kws-local in step with the server's
 * manifest.json. ensureAssets fetches the manifest and checks each ASSET_FILES entry by size and
 * optional hash. Files that do not match are fetched again through retry and downloadFile, which
 * pulls ranged chunks into a .tmp file, verifies it and renames it over the real one. An
 * unreachable manifest is tolerated when the local cache is already complete, and every failure
 * returns false and records lastError.
 */
package com.melromex.kid.voice.kws

import com.melromex.kid.utils.LogUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * KWS 资产管理：服务器清单 + 分块续传 + sum 校验。
 */
class KwsAssetManager(private val rootDir: File) {

    /**
     * Shared by the manifest request and every chunk request; the 180 s read timeout limits each
     * socket read, not the download of a whole file.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(KwsConfig.DOWNLOAD_TIMEOUT_SEC, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    val modelDir: File = KwsConfig.modelDir(rootDir)

    /** 最近一次 ensureAssets 的失败原因。 */
    @Volatile
    var lastError: String? = null
        private set

    /** assets 完整性只看本地（不联网）。 */
    val isCacheComplete: Boolean
        get() = KwsConfig.ASSET_FILES.all { File(modelDir, it).run { exists() && length() > 0 } }

    /**
     * Returns true when every file ends up present and non-empty, or when the manifest is
     * unreachable but the cache is complete. A file absent from the manifest, or whose download
     * fails, is tolerated if a non-empty local copy already exists.
     */
    @Synchronized
    fun ensureAssets(): Boolean {
        // Cleared first so a failure message from an earlier call never lingers after a success.
        lastError = null

        if (!modelDir.exists()) modelDir.mkdirs()

        val baseOk = KwsConfig.assetBaseUrl.isNotBlank() &&
            !KwsConfig.assetBaseUrl.contains("replace-with-your-cdn")
        if (!baseOk) {
            return fail("未配置资产地址 KwsConfig.assetBaseUrl（仍是占位符）")
        }

        val manifest = fetchManifest()
        if (manifest == null) {
            return if (isCacheComplete) {
                LogUtils.e(TAG, "manifest unavailable, use existing cache")
                true
            } else {
                fail("拉取资产清单失败且本地无缓存（检查网络/域名/HTTPS）")
            }
        }

        var lastMissing: String? = null
        for (relPath in KwsConfig.ASSET_FILES) {
            val local = File(modelDir, relPath)
            val meta = manifest[relPath]
            if (meta == null) {
                if (!local.exists() || local.length() <= 0L) {
                    lastMissing = "清单缺少文件：$relPath"
                }
                continue
            }
            if (local.exists() && matches(local, meta)) continue

            try {
                // Each attempt restarts from byte 0, since downloadFile deletes any leftover .tmp
                // before requesting.
                retry(KwsConfig.DOWNLOAD_RETRY) { downloadFile(relPath, meta) }
            } catch (e: Exception) {
                LogUtils.e(TAG, "download $relPath failed: $e")
                if (!local.exists() || local.length() <= 0L) {
                    lastMissing = "下载失败：$relPath（${e.message}）"
                }
            }
        }

        if (lastMissing != null) return fail(lastMissing)
        if (!isCacheComplete) return fail("资产不完整")

        LogUtils.e(TAG, "ensureAssets ready dir=${modelDir.absolutePath}")
        return true
    }

    /**
     * Size is compared only when the manifest gives a positive one. The hash is read only for
     * files up to SMALL_FILE_LIMIT (131072 bytes), so a larger file with the right size passes
     * without being read.
     */
    private fun matches(file: File, meta: FileMeta): Boolean {
        if (meta.size > 0 && file.length() != meta.size) return false
        val expected = meta.sum ?: return true
        return if (file.length() > KwsConfig.SMALL_FILE_LIMIT) true else fnv1a(file) == expected
    }

    private fun fail(msg: String): Boolean {
        lastError = msg
        LogUtils.e(TAG, "ensureAssets failed: $msg")
        return false
    }

    /**
     * Expects an object with ok and a files map of name to size and sum. A missing ok counts as
     * true, a missing size becomes -1 and a missing sum null; ok=false, no files object or any
     * exception yields null, which ensureAssets treats as an unreachable server.
     */
    private fun fetchManifest(): Map<String, FileMeta>? {
        return try {
            val root = JSONObject(httpGetText(KwsConfig.assetBaseUrl + KwsConfig.MANIFEST))
            if (!root.optBoolean("ok", true)) return null
            val files = root.optJSONObject("files") ?: return null
            val out = HashMap<String, FileMeta>()
            val keys = files.keys()
            while (keys.hasNext()) {
                val k = keys.next()
                val v = files.getJSONObject(k)
                out[k] = FileMeta(
                    size = v.optLong("size", -1L),
                    sum = if (v.has("sum")) v.optLong("sum") else null
                )
            }
            out
        } catch (e: Exception) {
            LogUtils.e(TAG, "fetchManifest failed: $e")
            null
        }
    }

    private fun httpGetText(url: String): String {
        val req = Request.Builder().url(url).get().build()
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) throw IOException("HTTP ${resp.code} for $url")
            return resp.body?.string() ?: throw IOException("empty body for $url")
        }
    }

    private fun downloadFile(relPath: String, meta: FileMeta) {
        val local = File(modelDir, relPath)
        val part = File(modelDir, "$relPath.tmp")
        if (part.exists()) part.delete()

        // Requests CHUNK_BYTES at a time: the first range is bytes=0-2097151, and each later one
        // starts at the current .tmp length.
        var start = 0L
        var done = false
        while (!done) {
            val url = KwsConfig.assetBaseUrl + relPath
            val req = Request.Builder()
                .url(url)
                .header("Range", "bytes=$start-${start + KwsConfig.CHUNK_BYTES - 1}")
                .get()
                .build()
            client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) throw IOException("HTTP ${resp.code} for $relPath")
                // A 206 reply is appended to the .tmp. A 200 reply means Range was ignored and the
                // whole file came back, so earlier chunks are dropped and the file is rewritten
                // from zero.
                val partial = resp.code == HttpURLConnection.HTTP_PARTIAL
                if (!partial && start > 0L) {
                    part.delete()
                    start = 0L
                }
                val body = resp.body ?: throw IOException("empty body for $relPath")
                val written = FileOutputStream(part, partial).use { out ->
                    body.byteStream().use { input -> input.copyTo(out) }
                }
                // Ends on an empty chunk, on reaching the Content-Range total, or, when there is
                // no total, on a chunk shorter than CHUNK_BYTES. A 5000000-byte file takes chunks
                // of 2097152, 2097152 and 805696 bytes.
                if (partial) {
                    val have = part.length()
                    val total = totalFromContentRange(resp.header("Content-Range"))
                    if (written <= 0L) done = true
                    else if (total != null) { if (have >= total) done = true }
                    else if (written < KwsConfig.CHUNK_BYTES) done = true
                    start = have
                } else done = true
            }
        }

        // Unlike matches, the hash is checked here whatever the file size, and a .tmp that fails
        // either check is deleted before throwing.
        if (meta.size > 0 && part.length() != meta.size) {
            val got = part.length(); part.delete()
            throw IOException("size mismatch for $relPath: $got != ${meta.size}")
        }
        meta.sum?.let { expected ->
            val got = fnv1a(part)
            if (got != expected) { part.delete(); throw IOException("sum mismatch for $relPath: $got != $expected") }
        }
        if (local.exists()) local.delete()
        if (!part.renameTo(local)) throw IOException("rename failed for $relPath")
    }

    /**
     * Takes the text after '/', so "bytes 0-2097151/5000000" gives 5000000; no header, no slash, a
     * trailing slash or "*" all give null.
     */
    private fun totalFromContentRange(header: String?): Long? {
        if (header.isNullOrBlank()) return null
        val slash = header.indexOf('/')
        if (slash < 0 || slash == header.length - 1) return null
        return header.substring(slash + 1).trim().toLongOrNull()
    }

    /**
     * Waits 300 ms times the attempt number after each failure (300, 600, 900 for three tries). An
     * interrupt keeps the flag set and stops early, then the last exception is rethrown.
     */
    private fun retry(times: Int, block: () -> Unit) {
        var last: Exception? = null
        for (i in 1..times) {
            try { block(); return } catch (e: Exception) {
                last = e
                LogUtils.e(TAG, "attempt $i/$times failed: $e")
                try { Thread.sleep(300L * i) } catch (ie: InterruptedException) { Thread.currentThread().interrupt(); break }
            }
        }
        throw last ?: IOException("retry failed")
    }

    data class FileMeta(val size: Long, val sum: Long?)

    companion object {
        private const val TAG = "KwsAssets"

        /**
         * Xors each byte, masked to 0..255, into the hash and multiplies, cutting back to 32 bits
         * after every byte so the Long cannot overflow. Results lie in 0..0xffffffff, the same
         * form as the manifest's sum.
         */
        fun fnv1a(file: File): Long {
            val basis = 0x811c9dc5L
            val prime = 0x01000193L
            val mask = 0xffffffffL
            var h = basis
            FileInputStream(file).use { input ->
                val buf = ByteArray(8192)
                while (true) {
                    val n = input.read(buf)
                    if (n <= 0) break
                    for (i in 0 until n) {
                        h = (h xor (buf[i].toLong() and 0xffL)) * prime
                        h = h and mask
                    }
                }
            }
            return h and mask
        }
    }
}

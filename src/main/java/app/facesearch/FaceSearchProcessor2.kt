/*
 * Turns camera frames into bitmaps, picks the highest-scoring face and rejects it when it is too
 * small or too large for the frame, then aligns, re-detects and crops it so matchFaces can embed
 * the crop and compare it with each library entry above a configured threshold. The inherited
 * running flag serializes work: detectBitmap sets it and clears it before each return, and frames
 * arriving meanwhile are dropped. Callbacks are posted to the main thread, while the shared lists
 * and timing fields are written both on the calling thread and inside those coroutines. A match is
 * reported only after a 600 ms window, during which the best score across frames is kept.
 */
package app.facesearch

import android.graphics.Bitmap
import android.graphics.Rect

import androidx.camera.core.ImageProxy

import com.ai.face.base.utils.DataConvertUtils
import com.ai.face.faceSearch.search.SearchProcessBuilder
import com.ai.face.faceSearch.search.SearchProcessTipsCode
import com.ai.face.faceSearch.utils.FaceSearchResult

import logging.AiLogger
import com.ai.face.base.utils.BitmapCropper
import com.ai.face.core.engine.DetectedFace
import com.ai.face.core.engine.FaceAligner

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch



class FaceSearchProcessor2(processBuilder: SearchProcessBuilder) : FaceSearchBase(processBuilder) {

    /**
     * Assigned before the busy check, so it holds the newest frame even if that frame is dropped;
     * the report coroutine reads it when it runs, not when it is launched.
     */
    lateinit var realTimeBitmap: Bitmap
    var processBuilder2 = processBuilder
    var frameStartTime = 0L
    /**
     * Zero means no confirmation window is open; otherwise it is when the window's first
     * above-threshold frame arrived.
     */
    var matchStartTime = 0L
    var maxScore = 0f
    var mostSimilarName = ""
    /**
     * Limits onFaceDetected to about one call per 200 ms, and is updated inside the main-thread
     * coroutine.
     */
    var lastDetectTime = 0L
    /**
     * Limits NO_MATCHED tips to one per second, and is also set when a match passes the threshold.
     */
    var lastMatchTime = 0L
    val faceCache = ArrayList<Any>(5)
    /**
     * Holds one entry per frame, a placeholder with empty name and zero score that matchFaces
     * overwrites.
     */
    val detectedResults = ArrayList<FaceSearchResult>(1)
    /**
     * With isCallBackAllMatch, collects each library name that passed the threshold, one entry per
     * name, until a report clears it.
     */
    val matchResults = ArrayList<FaceSearchResult>(1)
    val faceBitmaps = ArrayList<Bitmap>(1)

    /**
     * Sets the busy flag, so detectBitmap ignores frames until running becomes false again.
     */
    override fun prepare() {
        running = true
        faceCache.clear()
    }

    /**
     * Checking the busy state before conversion avoids building a bitmap for a frame that would be
     * dropped.
     */
    override fun processImage(imageProxy: ImageProxy, rotation: Int) {
        if (running || !isReady()) {
            return
        }
        val bitmap = DataConvertUtils.imageProxy2Bitmap(imageProxy, rotation, processBuilder2.isImageFlipped)
        detectBitmap(bitmap)
    }

    override fun detectBitmap(bitmap: Bitmap) {
        frameStartTime = System.currentTimeMillis()
        realTimeBitmap = bitmap
        if (running || !isReady()) {
            return
        }
        running = true
        val width = bitmap.width
        val height = bitmap.height

        // 检测人脸
        val faceList = detector.detectFaces(bitmap, 100)
        val faceSize = faceList.size
        if (faceSize == 0) {
            // 清空
            faceCache.clear()
            // detectedResults is non-empty only right after a face was seen, so onFaceDetected
            // gets the empty list once when the face disappears, not on every empty frame.
            MainScope().launch {
                matchStartTime = 0
                processBuilder2.processCallBack.onProcessTips(SearchProcessTipsCode.NO_LIVE_FACE)
                if (detectedResults.isNotEmpty()) {
                    detectedResults.clear()
                    faceBitmaps.clear()
                    processBuilder2.processCallBack.onFaceDetected(detectedResults)
                }
            }
            // Blocks the caller with running still true, so frames arriving during the pause are
            // dropped.
            Thread.sleep(500)
            running = false
            return
        } else if (faceSize > 1) {

            // 两人以上过滤规则
            MainScope().launch {
                processBuilder2.processCallBack.onProcessTips(SearchProcessTipsCode.TOO_MUCH_FACE)
            }
        }

        detectedResults.clear()
        faceBitmaps.clear()

        // 选取得分最高的人脸
        var primaryFace: DetectedFace = faceList[0]
        // Strictly greater keeps the earlier face on ties.
        faceList.forEach {
            if (it.getScore() > primaryFace.getScore()) {
                primaryFace = it
            }
        }
        val rect = primaryFace.transform2Rect()

        // 筛选太小的人脸
        val faceWidth = rect.right - rect.left
        val imageWidth = min(width, height)
        // The integer bounds use the shorter side, so for a 1080x1920 frame the face must be at
        // least 324 and at least 150 wide, and at most 702 wide.
        if (faceWidth < imageWidth * 3 / 10 || faceWidth < 150) {
            // 人脸太小
            MainScope().launch {
                processBuilder2.processCallBack.onProcessTips(SearchProcessTipsCode.FACE_TOO_SMALL)
            }
            Thread.sleep(500)
            running = false
            return
        } else if (faceWidth > imageWidth * 13 / 20) {
            // 人脸太大
            MainScope().launch {
                processBuilder2.processCallBack.onProcessTips(SearchProcessTipsCode.FACE_TOO_LARGE)
            }
            Thread.sleep(500)
            running = false
            return
        } else {
            // 人脸合适
            MainScope().launch {
                processBuilder2.processCallBack.onProcessTips(SearchProcessTipsCode.FACE_SIZE_FIT)
            }
        }

        val alignedBitmap = FaceAligner.align(bitmap, primaryFace.angle)

        // 纠正后重新人脸检测
        val detectFaces = detector.detectFaces(alignedBitmap, 150)
        if (detectFaces.isEmpty()) {
            AiLogger.debug("FaceSearch1", "face align then detectFaces failed!")
            running = false
            return
        }
        // 假设只有一个人脸
        val detectFace = detectFaces[0]
        detectFace.normalize()
        detectFace.scaleTo(alignedBitmap.width, alignedBitmap.height)
        val faceRect = detectFace.transform2Rect()

        // 重新抠取人脸
        val faceBitmap = BitmapCropper.crop(alignedBitmap, faceRect)
        detectedResults.add(FaceSearchResult(faceRect, "", 0f))
        if (System.currentTimeMillis() - lastDetectTime > 200) {
            MainScope().launch {
                processBuilder2.processCallBack.onFaceDetected(detectedResults)
                lastDetectTime = System.currentTimeMillis()
            }
        }
        AiLogger.info("RECT",faceRect.toString()+"  "+detectFace.info)
        faceBitmaps.add(faceBitmap)
        // matchFaces runs on this thread, including its sleeps, before running is cleared, so
        // those sleeps also block new frames.
        matchFaces(faceBitmaps, detectedResults)
        running = false
    }

    fun matchFaces(bitmapList: List<Bitmap>, faceSearchResults: List<FaceSearchResult>) {
        // Only 0.85 to 0.95 inclusive is accepted; otherwise the search stops with a tip and the
        // result keeps its placeholder.
        if (processBuilder2.threshold < 0.85 || processBuilder2.threshold > 0.95) {
            CoroutineScope(Dispatchers.Main).launch {
                processBuilder2.processCallBack.onProcessTips(SearchProcessTipsCode.THRESHOLD_ERROR)
            }
            return
        }

        // 人脸比对---检索本地人脸库，寻找最接近的人脸，或者false
        CoroutineScope(Dispatchers.Main).launch {
            processBuilder2.processCallBack.onProcessTips(SearchProcessTipsCode.SEARCHING)
        }

        // 特征提取
        val faceEmbedding = embedder.getFaceEmbedding(bitmapList[0])
        embedding = faceEmbedding

        var maxIndex = ""

        // Starting at zero means that when no entry passes, the result gets an empty name and
        // score 0.
        var maxSimilarity = 0f
        for (j in faceLibList.indices) {
            // 特征向量一次比对
            val similarity: Float = embedder.compare(embedding, faceLibList[j].getEmbedding())
            if (similarity > processBuilder2.threshold) {
                // 大于阈值
                if (similarity > maxSimilarity) {
                    // 最大相似度
                    maxIndex = faceLibList[j].getName()
                    maxSimilarity = similarity
                }

                // 结果回调【所有阈值通过】
                if (processBuilder2.isCallBackAllMatch) {
                    var flag = false
                    for (result in matchResults) {
                        if (result.faceName == faceLibList[j].getName()) {
                            flag = true
                            if (similarity > result.faceScore) {
                                // 同样的人，相似度更大取更大的
                                matchResults.remove(result)
                                result.faceScore = similarity
                                matchResults.add(result)
                            }
                            break
                        }
                    }
                    if (!flag) {
                        matchResults.add(FaceSearchResult(Rect(), faceLibList[j].getName(), similarity))
                    }

                }
            }
        }
        faceSearchResults[0].faceName = maxIndex
        faceSearchResults[0].faceScore = maxSimilarity

        // 输出
        val maxName = maxIndex
        // True exactly when some entry passed the threshold, since maxSimilarity changes only
        // then.
        if (maxSimilarity > processBuilder2.threshold) {
            // 返回一个结果
            lastMatchTime = System.currentTimeMillis()
            val log = "Face num=${faceLibList.size}" + "  take(ms)=${System.currentTimeMillis() - frameStartTime}"
            CoroutineScope(Dispatchers.Main).launch {
                processBuilder2.processCallBack.onLog(log)
            }
            if (maxSimilarity > maxScore) {
                maxScore = maxSimilarity
                mostSimilarName = maxName
                AiLogger.debug("1NN1", "[新的最佳匹配]:ID：$maxName" + "    相似度:$maxSimilarity")
            }
            // Example: a passing frame at t=0 opens the window and returns; passing frames up to
            // t=600 only raise the best score; the first passing frame after t=600 closes the
            // window and reports the best gathered, its own score included.
            if (matchStartTime != 0L) {
                if (System.currentTimeMillis() - matchStartTime <= 600) {
                    // 最佳人脸匹配结果还在600ms内
                    return
                } else {
                    matchStartTime = 0
                }
            } else {
                // 开始点
                matchStartTime = System.currentTimeMillis()
                return
            }

            val bestName = mostSimilarName
            val bestScore = maxScore
            maxScore = 0f
            mostSimilarName = ""
            CoroutineScope(Dispatchers.Main).launch {
                processBuilder2.processCallBack.onMostSimilar(bestName, bestScore,realTimeBitmap)
                if (matchResults.size > 1) {
                    matchResults.sortWith(FaceScoreComparator())
                }
                processBuilder2.processCallBack.onFaceMatched(matchResults,realTimeBitmap)
                matchResults.clear()
                LauncherUtils.getInstance(processBuilder2.context).update(processBuilder2.context, true)
            }
            // Running stays set while sleeping, so frames are dropped for 1.5 s after a report.
            Thread.sleep(1500)
        } else {
            // 找不到相似的人脸
            if (System.currentTimeMillis() - lastMatchTime > 1000) {
                MainScope().launch {
                    processBuilder2.processCallBack.onProcessTips(SearchProcessTipsCode.NO_MATCHED)
                    lastMatchTime = System.currentTimeMillis()
                    matchStartTime = 0
                }
                Thread.sleep(100)
            }
        }
    }
}

/*
 * Runs face search on camera frames or bitmaps and reports through the builder's callback.
 * processImage converts a frame to a bitmap and passes it to detectBitmap. detectBitmap detects
 * faces, crops each one and posts the unnamed boxes at most once per 200 ms. It then has
 * matchFaces embed each crop and name it after the best library score above the threshold. The
 * inherited running flag makes a call return at once while another is in progress; prepare sets
 * it, and detectBitmap clears it when it finishes.
 */
package app.facesearch

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import com.ai.face.base.utils.DataConvertUtils
import com.ai.face.faceSearch.search.SearchProcessBuilder
import com.ai.face.faceSearch.search.SearchProcessTipsCode
import com.ai.face.faceSearch.utils.FaceSearchResult
import com.ai.face.base.utils.BitmapCropper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FaceSearchProcessor(processBuilder: SearchProcessBuilder) : FaceSearchBase(processBuilder) {
    private var searchBuilder = processBuilder

    /**
     * Time of the last early box post, used to throttle those posts to one per 200 ms.
     */
    private var lastNotifyTime: Long = 0
    private var startTime: Long = 0
    private var currentBitmap: Bitmap? = null

    override fun prepare() {
        running = true
    }

    override fun processImage(imageProxy: ImageProxy, imageRotation: Int) {
        //处理人脸识别
        if (running) return
        if (!isReady())
            return
        val mBitmap =
            DataConvertUtils.imageProxy2Bitmap(
                imageProxy,
                imageRotation,
                searchBuilder.isImageFlipped
            )
        detectBitmap(mBitmap)
    }

    override fun detectBitmap(bitmap: Bitmap) {
        // 人脸识别核心在此处进行
        currentBitmap = bitmap
        // Checked again because detectBitmap is public and can be called without going through
        // processImage.
        if (running || !isReady())
            return

        startTime = System.currentTimeMillis()
        running = true

        // An empty result takes the run branch, which posts NO_LIVE_FACE and an empty list, clears
        // running and returns.
        val faceList = detector.detectFaces(bitmap, 122)
            .takeIf { it.size > 0 }
            ?: run {
                MainScope().launch {
                    searchBuilder.processCallBack.onProcessTips(SearchProcessTipsCode.NO_LIVE_FACE)
                    searchBuilder.processCallBack.onFaceDetected(ArrayList())
                }
                running = false
                return
            }
        //detection

        //对每个人脸都进行处理
        val faceSearchResultList = ArrayList<FaceSearchResult>()
        val bitmapList = ArrayList<Bitmap>()
        //crop bitmaps
        for (detectedFace in faceList) {
            detectedFace.normalize()
            detectedFace.scaleTo(bitmap.width, bitmap.height)

            val mRect = detectedFace.toRect()
            val faceBitmap = BitmapCropper.crop(bitmap, mRect)
            // Placeholder with no name and a score of 0; matchFaces fills it by index, so it must
            // stay aligned with bitmapList.
            faceSearchResultList.add(FaceSearchResult(mRect, "", 0f))
            bitmapList.add(faceBitmap)
        }

        // For example, with the last post at 1000 ms, a frame at 1150 posts nothing, while one at
        // 1201 posts and resets the clock.
        if (System.currentTimeMillis() - lastNotifyTime > 200) {
            MainScope().launch {
                searchBuilder.processCallBack.onFaceDetected(faceSearchResultList)

            }
            lastNotifyTime = System.currentTimeMillis()
        }

        //对于每张图片，进行比较
        matchFaces(bitmapList, faceSearchResultList)

        running = false
    }

    private fun matchFaces(
        bitmapList: List<Bitmap>,
        faceSearchResultList: List<FaceSearchResult>
    ) {
        //多个人脸都要比较
        if (searchBuilder.threshold < 0.85 || searchBuilder.threshold > 0.95) {
            CoroutineScope(Dispatchers.Main).launch {
                searchBuilder.processCallBack.onProcessTips(SearchProcessTipsCode.THRESHOLD_ERROR)
            }
            return
        }
        for (i in 0 until bitmapList.size) {
            //        取得当前人脸的Embedding
            embedding =
                embedder.getFaceEmbedding(bitmapList[i])
            //计算当前人脸与所有人脸的距离，算出距离最近的人脸
            //deal distance
            var maxScore = searchBuilder.threshold
            var name = ""

            val size = faceLibList.size
            for (j in 0 until size) {
                val currScore = embedder.compare(embedding, faceLibList[j].feature)//计算距离
                if (currScore > maxScore) {//如果分数大于当前最大分
                    maxScore = currScore
                    name = faceLibList[j].name
                }
            }

            // If no score beat the threshold, maxScore is unchanged and the placeholder keeps its
            // empty name and 0 score.
            if (maxScore > searchBuilder.threshold) {   //只有分数高于阈值的，才写入结果
                faceSearchResultList[i].faceName = name
                faceSearchResultList[i].faceScore = maxScore
            }
        }
        run {
            //log time token
            CoroutineScope(Dispatchers.Main).launch {
                // This runs later on the main thread, so the elapsed time also includes the wait
                // for dispatch.
                val msg =
                    ("Face Image Num:" + faceLibList.size + "  takes(ms)=" + (System.currentTimeMillis() - startTime));
                searchBuilder.processCallBack.onLog(msg)
                searchBuilder.processCallBack.onFaceDetected(faceSearchResultList)
                LauncherUtils.getInstance(searchBuilder.context).update(searchBuilder.context, true)
            }
        }
    }


}

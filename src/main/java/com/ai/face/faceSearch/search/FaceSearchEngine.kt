/*
 * Singleton front end for face search. initSearchParams checks the licence, creates the face
 * library folder and builds a processor in the background; the builder's searchType decides which
 * processor class is used. The runSearch methods then forward frames to that processor. Frames
 * that arrive before the processor exists or after stopSearchProcess are not processed; while the
 * builder is still set, its callback gets onProcessTips(0) on the main thread instead.
 */
package com.ai.face.faceSearch.search

import android.graphics.Bitmap
import android.util.Log
import androidx.camera.core.ImageProxy
import app.facesearch.FaceSearchBase
import app.facesearch.FaceSearchProcessor
import app.facesearch.FaceSearchProcessor2
import com.ndk.face.FaceAIModelInterface
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FaceSearchEngine private constructor() {

    /**
     * It is written from a Default-dispatcher coroutine and read on the caller's thread. Null
     * means the processor is not ready yet or was stopped.
     */
    private var faceSearchProcess: FaceSearchBase? = null
    private var searchProcessBuilder: SearchProcessBuilder? = null

    companion object {
        @Volatile
        private var instance: FaceSearchEngine? = null

        fun getInstance(): FaceSearchEngine {
            if (instance == null) {
                synchronized(FaceSearchEngine::class.java) {
                    if (instance == null) {
                        instance = FaceSearchEngine()

                    }
                }
            }
            return instance!!
        }
    }

    fun initSearchParams(searchProcessBuilder: SearchProcessBuilder) {
        this.searchProcessBuilder = searchProcessBuilder
        FaceAIModelInterface.checkLicense(searchProcessBuilder.licenceKey)

        val folder = File(searchProcessBuilder.faceLibFolder)
        if (!folder.exists()) {
            folder.mkdirs()
        }

        // The processor is built off the caller's thread, so this method returns before
        // faceSearchProcess is set. A runSearch call made right away can still take the null
        // branch.
        CoroutineScope(Dispatchers.Default).launch {
            faceSearchProcess = if (searchProcessBuilder.searchType == SearchProcessBuilder.SearchType.N_SEARCH_1) {
                FaceSearchProcessor2(searchProcessBuilder)
            } else {
                FaceSearchProcessor(searchProcessBuilder)
            }
        }

        Log.e("FaceAISDK", "\n\n")
        Log.e("FaceAISDK", "关于 About FaceAISDK：https://sdk.example/android")
        Log.e("FaceAISDK", "\n\n")
    }

    // RGB + IR
    fun runSearchWithIR(irBitmap: Bitmap, rgbBitmap: Bitmap) {
        if (faceSearchProcess == null) {
            MainScope().launch {
                searchProcessBuilder?.processCallBack?.onProcessTips(0)
            }
            return
        }
        faceSearchProcess!!.detectBitmap(rgbBitmap)
    }

    // Only With RGB
    fun runSearch(rgbBitmap: Bitmap) {
        if (faceSearchProcess == null) {
            MainScope().launch {
                searchProcessBuilder?.processCallBack?.onProcessTips(0)
            }
            return
        }
        faceSearchProcess!!.detectBitmap(rgbBitmap)
    }


    // CameraX + ImageProxy
    fun runSearch(imageProxy: ImageProxy, rotationDegrees:Int) {
        // ImageProxy frames go to processImage with their rotation, while the Bitmap paths use
        // detectBitmap.
        if (faceSearchProcess == null) {
            MainScope().launch {
                searchProcessBuilder?.processCallBack?.onProcessTips(0)
            }
            return
        }
        faceSearchProcess!!.processImage(imageProxy,rotationDegrees)
    }

    /**
     * It calls prepare on the current processor, then clears both fields. After that, runSearch
     * returns early, and because the builder is gone no tip is sent.
     */
    fun stopSearchProcess() {
        faceSearchProcess?.prepare()
        faceSearchProcess = null
        searchProcessBuilder = null
    }

}

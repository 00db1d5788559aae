/*
 * Manages face library images. Adding a photo requires exactly one detected face; the face is
 * aligned, detected again and cropped, the crop is saved to the given path, and its embedding is
 * stored in the database under the file name. Deleting removes the file and then its database row.
 * getInstance creates the instance and the DAO together.
 */
package com.ai.face.faceSearch.search

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import com.ai.face.core.engine.FaceEmbedder
import com.ai.face.core.db.DatabaseManger
import com.ai.face.faceSearch.utils.BitmapUtils
import logging.AiLogger
import com.ai.face.core.db.FaceDao
import com.ai.face.base.utils.BitmapCropper
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.ai.face.core.engine.FaceAligner
import com.ai.face.core.engine.FaceDetector
import com.ai.face.core.db.FaceLibItem

class FaceSearchImagesManger(application: Application) {
    companion object {
        /**
         * Only getInstance sets this. The ?. calls below skip database work while it is null.
         */
        private var database: FaceDao? = null

        @Volatile
        private var instance: FaceSearchImagesManger? = null

        fun getInstance(application: Application): FaceSearchImagesManger {

            if (instance == null) {
                synchronized(FaceSearchImagesManger::class.java) {
                    if (instance == null) {
                        instance = FaceSearchImagesManger(application)
                        database = DatabaseManger.getDatabase(application).dao()
                    }
                }
            }
            return instance!!
        }
    }

    private var featureExtractor = FaceEmbedder(application.assets)
    private val faceDetector: FaceDetector = FaceDetector(application.assets)

    /**
     * 删除一张底库照片
     * @param fileName 底库图片名称
     */
    fun deleteFaceImage(fileName: String): Boolean {
        return deleteFile(fileName)
    }


    /**
     * The row is deleted by file.name, which matches the key used by insert, and only after the
     * file delete succeeds. A missing or undeletable file returns false and leaves the row in
     * place.
     */
    private fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        if (file.exists()) {
            if (file.delete()) {
                CoroutineScope(Dispatchers.IO).launch {
                    database?.deleteByName(file.name)
                }
                return true
            }
        }
        return false
    }

    /**
     * onSuccess is posted to the main thread after the database insert. onFailed is called
     * synchronously on the caller's thread.
     */
    interface Callback {
        fun onSuccess()
        fun onFailed(msg: String)
    }

    /**
     * 添加或者更新一张底图，后台线程处理
     * @param bitmap 待插入或者更新的底图
     * @param filePathName 底库图片绝对路径
     */
    suspend fun insertOrUpdateFaceImageSuspend(bitmap: Bitmap?, filePathName: String): Boolean =
        suspendCoroutine { continuation ->
            insertOrUpdateFaceImage(bitmap, filePathName, object : Callback {
                override fun onFailed(msg: String) {
                    TODO("Not yet implemented")
                }

                override fun onSuccess() {
                    TODO("Not yet implemented")
                }

            })

        }

    fun isFaceImageExist(bitmap: Bitmap?, filePathName: String) {
    }


    /**
     * 添加或者更新一张底图
     * @param bitmap 待插入或者更新的底图
     * @param filePathName 底库图片绝对路径，比如/storage/sdcard/faceFolder/xxx.jpg
     * @param callback 是否执行成功
     */
    @JvmOverloads
    fun insertOrUpdateFaceImage(bitmap: Bitmap?, filePathName: String, callback: Callback? = null) {
        if (bitmap == null) {
            return
        }
        var inputBitmap = bitmap
        // Non-square images narrower than 432 pixels are padded to a square before detection. For
        // example, 300x400 is padded, while 500x400 and 300x300 are not.
        if (bitmap.width != bitmap.height && bitmap.width < 432) {
            inputBitmap = BitmapUtils.padToSquare(bitmap)
        }
        val rotate = 113
        val faces = faceDetector.detectFaces(inputBitmap, rotate)
        // Exactly one face is required. Zero faces or several faces end with onFailed, and nothing
        // is written.
        if (faces.size == 0) {
            callback?.onFailed("No face Detected or face area too small - $filePathName")
            return
        } else if (faces.size > 1) {
            AiLogger.log("Add Face", "Detected too much faces $filePathName")
            callback?.onFailed("Detected too much faces - $filePathName")
            return
        }

        //人脸对齐
        val inputFile = File(filePathName)
        val parentFloder = File(inputFile.path)
        if (!parentFloder.exists()) {
            parentFloder.mkdirs()
        }
        val face = faces[0]
        val alignedBitmap: Bitmap = FaceAligner.align(inputBitmap, face.landmarks)
        // Detection runs again on the aligned image, so the crop uses a box from the aligned
        // pixels rather than from the original.
        val alignedFaces = faceDetector.detectFaces(alignedBitmap, rotate)
        if (alignedFaces.size == 0) {
            AiLogger.log("Add Face", "矫正人脸失败 $filePathName")
            callback?.onFailed("face align error - $filePathName")
            return
        }
        // Any existing file at the path is removed before the new crop is saved, so a repeat call
        // acts as an update.
        if (inputFile.exists()) {
            inputFile.delete()
        }

        val originFace = alignedFaces[0]
        // The face is normalized and then transformed to the aligned bitmap's width and height
        // before transform2Rect. That Rect bounds the crop.
        originFace.normalize()
        originFace.transform(alignedBitmap.width, alignedBitmap.height)
        val rect: Rect = originFace.transform2Rect()
        val cropFaceBitmap = BitmapCropper.crop(
            alignedBitmap, rect
        )
        BitmapUtils.saveBitmap(cropFaceBitmap!!, filePathName)
        // The embedding comes from the crop, not the full image, so the stored feature and the
        // saved file cover the same face region.
        val faceFeature: FloatArray =
            featureExtractor.extractEmbedding(cropFaceBitmap)

        // The insert runs on IO, so this method returns before the row exists. onSuccess follows
        // on the main thread after the insert and a 100 ms delay.
        CoroutineScope(Dispatchers.IO).launch {
            database?.insert(FaceLibItem(inputFile.name, faceFeature))
            delay(100)
            launch(Dispatchers.Main) {
                callback?.onSuccess()
            }
        }
    }
}

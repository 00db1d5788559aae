/*
 * Holds the shared state for face search: an embedder and a detector built from the app's assets,
 * a reusable embedding buffer, a running flag and the face library. On construction it launches a
 * main-thread coroutine that opens the database dao and observes all stored faces. As a result,
 * faceLibList is filled later through FaceListCallback, not in the constructor. Subclasses call
 * isReady before processing; it posts a tip and returns false until the library has arrived, and
 * again whenever it is empty.
 */
package app.facesearch

import android.content.Context
import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import com.ai.face.core.db.DatabaseManger
import com.ai.face.faceSearch.search.SearchProcessBuilder
import com.ai.face.faceSearch.search.SearchProcessTipsCode
import com.ai.face.core.engine.FaceDetector
import com.ai.face.core.db.FaceDao
import com.ai.face.core.db.FaceLibItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.ai.face.core.engine.FaceEmbedder

// 文件级注释：此基类定义了人脸搜索所需的通用属性和初始化逻辑，供具体实现类继承
abstract class FaceSearchBase(private var processBuilder: SearchProcessBuilder) {
    protected val context: Context = processBuilder.context.applicationContext
    protected val embedder: FaceEmbedder
    protected val detector: FaceDetector
    /**
     * Reassigned by subclasses with each face's embedding.
     */
    protected var embedding: FloatArray = FloatArray(192)
    protected var running: Boolean = false

    //load face libs
    open lateinit var faceLibList: List<FaceLibItem>

    //db dao
    protected lateinit var faceDbDao: FaceDao


    init {
        embedder = FaceEmbedder(processBuilder.context.assets)
        detector = FaceDetector(processBuilder.context.assets)

        CoroutineScope(Dispatchers.Main).launch {
            //it must be run on main thread
            faceDbDao =
                DatabaseManger.getDatabase(context).dao()
            faceDbDao.getAllFaces().observe(processBuilder.owner, FaceListCallback(this@FaceSearchBase))
        }
    }

    // 人脸库尚未加载或为空时，提示并返回false
    protected open fun isReady(): Boolean {
        // The isInitialized check avoids reading the lateinit library before the observer's first
        // delivery, which would throw.
        if (!::faceLibList.isInitialized) {
            // Tips are posted in coroutines on the main dispatcher, while this method returns
            // false at once.
            MainScope().launch {
                processBuilder.processCallBack.onProcessTips(SearchProcessTipsCode.EMGINE_INITING)
            }
            return false
        } else if (faceLibList.isEmpty()) {
            MainScope().launch {
                processBuilder.processCallBack.onProcessTips(SearchProcessTipsCode.FACE_DIR_EMPTY)
            }
            return false
        }
        return true
    }

    abstract fun processImage(imageProxy: ImageProxy, imageRotation: Int)

    //用于图片识别
    abstract fun detectBitmap(bitmap: Bitmap)

    //标记为运行中，使后续的人脸识别处理被跳过
    abstract fun prepare()

}

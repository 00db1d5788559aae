/*
 * Stores a copy of each emitted face list as the given search base's library.
 */
package app.facesearch

import com.ai.face.core.db.FaceLibItem

// 回调接口函数
 class FaceListCallback(private val searchBase: FaceSearchBase) : (List<FaceLibItem>) -> Unit {

    override fun invoke(faceItemList: List<FaceLibItem>) {
        searchBase.faceLibList=  faceItemList.toList()
    }
}

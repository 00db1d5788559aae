package app.facesearch

import com.ai.face.faceSearch.utils.FaceSearchResult

import y6.b_2

// Orders results by face score, highest first
class FaceScoreComparator : Comparator<FaceSearchResult> {
    override fun compare(o1: FaceSearchResult, o2: FaceSearchResult): Int {
        return b_2.d(o2.faceScore, o1.faceScore)
    }
}

package app.facesearch

import com.ai.face.faceSearch.utils.FaceSearchResult


// Orders results by face score, highest first
class FaceScoreComparator : Comparator<FaceSearchResult> {
    override fun compare(o1: FaceSearchResult, o2: FaceSearchResult): Int {
        return o2.faceScore.compareTo(o1.faceScore)
    }
}

/*
 * Holds the fixed settings for local keyword spotting: model folder and file names, audio and
 * decoder parameters, gain-control limits, and how KwsAssetManager reaches and checks the asset
 * server. Most values are constants, while the var fields can be changed at runtime.
 */
package com.melromex.kid.voice.kws

import java.io.File

/**
 * 本地关键词 KWS 配置。
 */
object KwsConfig {

    /** 模型目录名：root/kws-local/ */
    const val MODEL_DIR = "kws-local"

    /** 资产版本。 */
    const val ASSET_VERSION = "kws-2"

    /** 主入口关键词 */
    const val KEYWORD_TEXT = "拍照"

    /**
     * 关键词阈值：越高越不易误触发、越难触发。
     */
    const val KEYWORDS_THRESHOLD = 0.16f
    const val KEYWORDS_SCORE = 3.0f

    /**
     * 能量门限（RMS 浮点 0..1）。低于此值的段直接不喂模型。
     */
    const val GATE_RMS = 0.020f

    /**
     * With FRAME_SAMPLES at 1600, one frame at this rate lasts 1600 / 16000 = 0.1 s.
     */
    const val SAMPLE_RATE = 16000

    /** 单帧采样点数（100ms） */
    const val FRAME_SAMPLES = 1600

    /** 解码最大活跃路径数 */
    const val MAX_ACTIVE_PATHS = 4

    /** 尾随空白帧数 */
    const val NUM_TRAILING_BLANKS = 1

    /** 命中冷却（ms） */
    const val HIT_COOLDOWN_MS = 800L

    /**
     * 自适应增益 AGC 参数。
     */
    const val MIN_GAIN = 0.5f
    const val MAX_GAIN = 12.0f
    const val TARGET_RMS = 0.07f
    const val CEIL = 32600.0f
    const val ATTACK = 1.0f
    const val RELEASE = 0.5f
    const val SOFT_KNEE = 0.9f

    /** 最大滞后（ms）。 */
    const val LAG_MAX_MS = 1_500L

    /** 最大滞后帧数。 */
    const val LAG_MAX_FRAMES = 200

    /**
     * 解码线程数。
     */
    const val NUM_THREADS = 2

    // 服务器资产配置
    /** 服务器地址（可在运行时修改）。 */
    var assetBaseUrl: String = "http://assets.example:18880/apk/"

    /** 清单文件名。 */
    const val MANIFEST = "manifest.json"

    /**
     * KwsAssetManager uses this as its OkHttp read timeout, which applies to each read and not to
     * a whole download.
     */
    const val DOWNLOAD_TIMEOUT_SEC = 180L
    /**
     * Number of attempts per file, with waits of 300, 600 and 900 ms after the failures.
     */
    const val DOWNLOAD_RETRY = 3

    /**
     * 服务器上的资产文件列表（与 manifest.json files 键一致）。
     */
    val ASSET_FILES = listOf(
        "encoder-wx.ort",
        "decoder-wx.ort",
        "joiner.ort",
        "tokens.txt",
        "keywords.txt"
    )

    /**
     * These repeat the ASSET_FILES names, so renaming a file means changing both places, because
     * KwsAssetManager only checks the list.
     */
    const val ENCODER = "encoder-wx.ort"
    const val DECODER = "decoder-wx.ort"
    const val JOINER = "joiner.ort"
    const val TOKENS = "tokens.txt"
    const val KEYWORDS = "keywords.txt"

    /** 模型类型。 */
    const val MODEL_TYPE = "zipformer2"

    /** 自愈重试间隔（ms）。 */
    const val HEAL_RETRY_MS = 3_000L

    /** 读错误次数上限。 */
    const val READ_ERROR_MAX = 20

    /** 引擎故障次数上限。 */
    const val ENGINE_FAULT_MAX = 3

    /** ≤128KB 的文件才做 FNV 校验，更大的文件只比大小。 */
    const val SMALL_FILE_LIMIT = 128 * 1024

    /** 声学特征维度。 */
    const val FEATURE_DIM = 80

    /** 续传单次请求字节数上限。 */
    const val CHUNK_BYTES = 2L * 1024 * 1024

    /** Debug：使用本地资产。 */
    var debugUseLocalAssets: Boolean = false

    /** Debug：本地资产目录名。 */
    const val LOCAL_ASSET_DIR = "kws-local"

    /** Debug：详细日志。 */
    var debugVerboseLog: Boolean = false

    /** 是否优先使用内置麦克风。 */
    var preferBuiltInMic: Boolean = false

    /**
     * Resolves to root/kws-local, and KwsAssetManager builds every cache and download path from
     * this directory.
     */
    fun modelDir(root: File): File {
        return File(root, MODEL_DIR)
    }
}

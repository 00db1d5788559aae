/*
 * Evens out the level of 16-bit audio frames in place. Each call measures the frame's RMS on a 0–1
 * scale and updates an envelope that jumps up at once but falls only halfway toward the new RMS
 * per frame. From the envelope it picks a gain that aims it at 0.07, kept within 0.5–12, or a gain
 * of 1 when the envelope is at or below gateRms. Peaks above 90% of full scale are then softly
 * limited with tanh.
 */
package com.melromex.kid.voice.kws

import kotlin.math.abs
import kotlin.math.sign
import kotlin.math.sqrt
import kotlin.math.tanh

/** 跟随式 AGC：被动自适应增益 + 软限幅（tanh）。
 *  门限以下增益为 1（不放大纯底噪）。 */
class Agc {
    private var env = 0f           // 包络跟踪（归一化 RMS）
    private var gain = 1f
    var gateRms = 0.02f            // 低于此不抬增益（FS=32768）

    fun currentGain() = gain
    fun currentEnv() = env

    fun reset() { env = 0f; gain = 1f }

    /** in-place：frame[0..n) 自适应增益 + 软限幅。 */
    fun process(frame: ShortArray, n: Int) {
        if (n <= 0) return
        var sumSq = 0.0
        for (i in 0 until n) { val f = frame[i] / 32768f; sumSq += f * f }
        val rms = sqrt(sumSq / n).toFloat()
        env += (rms - env) * (if (rms > env) 1f else 0.5f)
        // 仅在激活时抬增益；门限以下增益为 1（不放大底噪）
        gain = if (env > gateRms) (0.07f / env).coerceIn(0.5f, 12f) else 1f
        val knee = 32768f * 0.9f
        for (i in 0 until n) {
            var y = frame[i] * gain
            val a = abs(y)
            if (a > knee) {
                val span = 32768f * (1f - 0.9f)
                // The excess above the knee is squeezed into the top 10% of the range, so the
                // output approaches full scale but never reaches it.
                y = ((tanh((a - knee) / span) * (1f - 0.9f) + 0.9f) * 32768f) * sign(y)
            }
            // 防越界安全截断
            frame[i] = y.coerceIn(-32600f, 32600f).toInt().toShort()
        }
    }
}

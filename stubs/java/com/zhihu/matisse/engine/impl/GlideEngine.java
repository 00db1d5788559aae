package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for Matisse's GlideEngine (not served). The stand-in picker is the system's, which
 * draws its own thumbnails, so the engine is only passed along.
 */
public class GlideEngine {
}

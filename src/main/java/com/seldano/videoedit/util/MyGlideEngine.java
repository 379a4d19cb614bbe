package com.seldano.videoedit.util;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The picker's image engine; the picker shows its own thumbnails, Glide loads the ones this app
 * shows.
 */
public class MyGlideEngine implements ImageEngine {
}

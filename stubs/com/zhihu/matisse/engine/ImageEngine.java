/*
 * Stand-in for the Matisse media picker's image loader type (the picker is not served); the
 * system picker that stands in for it draws its own thumbnails, so nothing is asked of it.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}

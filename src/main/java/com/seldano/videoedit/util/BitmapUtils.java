/*
 * Bitmap helpers: rendering every item of a RecyclerView into one tall bitmap, cutting a bitmap
 * into a grid of tiles saved as files, and reading an image file's dimensions and aspect ratios
 * without decoding its pixels. The two ratio methods build on getImageWidthHeight. split relies on
 * FileUtil for tile paths and saving.
 */
package com.seldano.videoedit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BitmapUtils {

    /**
     * 将recyclerview中的itemview截图并生成bitmap
     */
    public static Bitmap shotRecyclerView(RecyclerView recycherView) {
        Bitmap bigBitmap = null;
        // No adapter, or one without items, gives null: there is nothing to draw.
        if (recycherView.getAdapter() != null && recycherView.getAdapter().getItemCount() > 0) {
            RecyclerView.Adapter adapter = recycherView.getAdapter();
            Bitmap bitmap;
            // LruCache counts each entry as size 1 unless sizeOf is overridden, so this value, the
            // max heap in kilobytes, acts as an entry limit.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
            LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) ;
            int size = 0;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                int itemType = adapter.getItemViewType(i);
                // Each item gets a fresh holder that is bound off screen instead of using a
                // visible child, so items scrolled out of view are captured too.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recycherView, itemType);
                adapter.onBindViewHolder(holder, i);
                // Width is forced to the RecyclerView's width, and height is left unbounded so
                // each item takes its natural height.
                holder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(recycherView.getWidth(),
                                View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(),
                        holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                bitmap = holder.itemView.getDrawingCache();
                if (bitmap != null) {
                    cache.put(String.valueOf(i), bitmap);
                }
                // Example: items of 100, 200 and 50 px give size 350, and the second loop draws
                // them at y 0, 100 and 300.
                size = size + holder.itemView.getMeasuredHeight();
            }
            // Height is the sum of every item.
            bigBitmap = Bitmap.createBitmap(recycherView.getMeasuredWidth(), size, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable lBackground = recycherView.getBackground();
            // Only a solid color background is painted; with any other background, areas no item
            // covers stay transparent.
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                bigCanvas.drawColor(lColor);
            }
            Paint paint = new Paint();
            int iHeight = 0;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                Bitmap bmp = cache.get(String.valueOf(i));
                if (bmp == null) {
                    continue;
                }
                bigCanvas.drawBitmap(bmp, 0, iHeight, paint);
                iHeight += bmp.getHeight();
                // Each item bitmap is recycled right after it is drawn, since it is needed only
                // once.
                bmp.recycle();
            }
        }
        return bigBitmap;
    }

    /**
     * 将bitmap切分为 xPiece × yPiece 块并保存，返回图片路径列表
     */
    public static ArrayList<String> split(ArrayList<String> imagePathList, Bitmap bitmap, int xPiece, int yPiece) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Integer division drops the remainder. A 1000×600 bitmap with xPiece 3 and yPiece 2 gives
        // 333×300 tiles at x 0, 333 and 666, leaving the last pixel column out. Zero for either
        // count throws ArithmeticException.
        int pieceWidth = width / xPiece;
        int pieceHeight = height / yPiece;
        Bitmap bitmapPart;
        String path;
        int xValue, yValue;
        // Tiles are made row by row, left to right, so the tile at row i, column j is the
        // (i*xPiece+j)th path appended after any paths already in the list.
        for (int i = 0; i < yPiece; i++) {
            for (int j = 0; j < xPiece; j++) {
                xValue = j * pieceWidth;
                yValue = i * pieceHeight;
                Log.d("BitmapUtils","index:"+(i*xPiece+j));
                Log.d("BitmapUtils","xValue:"+xValue);
                Log.d("BitmapUtils","yValue:"+yValue);
                Log.d("BitmapUtils","pieceHeight:"+pieceHeight);
                Log.d("BitmapUtils","pieceWidth:"+pieceWidth);

                bitmapPart = Bitmap.createBitmap(bitmap, xValue, yValue, pieceWidth, pieceHeight);
                path = FileUtil.getImagePath();
                FileUtil.saveBitmap(path, bitmapPart);
                Log.d("BitmapUtils", "path = " + path);
                // The passed list is filled in place and also returned.
                imagePathList.add(path);
            }
        }
        return imagePathList;
    }

    /**
     * 图片的 width 和 height
     */
    public static int[] getImageWidthHeight(String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: decodeFile returns null and fills in outWidth and outHeight,
        // which are -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        return new int[]{options.outWidth,options.outHeight};
    }

    /**
     * 获取图片的height与width比值
     */
    public static float getHeightRatioWidth(String path){
        int[] ints = getImageWidthHeight(path);
        // Multiplying by 1.0f forces float division. A 1080×1920 image gives 1920/1080 ≈ 1.78 here
        // and 0.5625 from getWidthRatioHeight.
        return ints[1]/(ints[0]*1.0f);
    }
    /**
     * 获取图片width与height比值
     */
    public static float getWidthRatioHeight(String path){
        int[] ints = getImageWidthHeight(path);
        return ints[0]/(ints[1]*1.0f);
    }
}

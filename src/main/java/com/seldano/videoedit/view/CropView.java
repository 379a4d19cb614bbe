package com.seldano.videoedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a frame over the picture that the user moves by dragging inside it and resizes by
 * dragging a corner; a crop mode keeps the frame at a ratio. The layout params ask for the video's
 * size; the view shows it at that ratio, scaled down to the room it has, and reports the frame in
 * the video's pixels.
 */
public class CropView extends AppCompatImageView {

    public enum CropModeEnum {
        FREE(0, 0), SQUARE(1, 1), RATIO_2_3(2, 3), RATIO_3_2(3, 2), RATIO_3_4(3, 4), RATIO_4_3(4, 3),
        RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        private final int mRatioX;
        private final int mRatioY;

        CropModeEnum(int ratioX, int ratioY) {
            mRatioX = ratioX;
            mRatioY = ratioY;
        }
    }

    private static final float MIN_SIZE = 20;

    private final Paint mFramePaint = new Paint();
    private final RectF mFrame = new RectF();
    private CropModeEnum mCropMode = CropModeEnum.FREE;
    /**
     * What the current touch does: -1 nothing, 0 move, 1..4 the corner dragged (top left, top
     * right, bottom left, bottom right).
     */
    private int mTouchTarget = -1;
    private float mLastX;
    private float mLastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setColor(Color.RED);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3);
    }

    public void setCropMode(CropModeEnum cropMode) {
        mCropMode = cropMode;
        fitFrame();
        invalidate();
    }

    /**
     * The frame as {left, top, width, height} in the pixels of the size the layout params ask for.
     */
    public int[] getWaterRect() {
        float scaleX = getLayoutParams().width / (float) getWidth();
        float scaleY = getLayoutParams().height / (float) getHeight();
        return new int[]{Math.round(mFrame.left * scaleX), Math.round(mFrame.top * scaleY),
                Math.round(mFrame.width() * scaleX), Math.round(mFrame.height() * scaleY)};
    }

    /**
     * Fits the asked size, at its ratio, in the room the parent gives.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getLayoutParams().width;
        int height = getLayoutParams().height;
        if (width <= 0 || height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float scale = Math.min(MeasureSpec.getSize(widthMeasureSpec) / (float) width,
                MeasureSpec.getSize(heightMeasureSpec) / (float) height);
        setMeasuredDimension(Math.round(width * scale), Math.round(height * scale));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitFrame();
    }

    /**
     * Centres the frame at half the view's size, or at the largest size of the mode's ratio
     * that fits in four fifths of the view.
     */
    private void fitFrame() {
        float w = getWidth() / 2f;
        float h = getHeight() / 2f;
        if (mCropMode != CropModeEnum.FREE) {
            float scale = Math.min(getWidth() * 0.8f / mCropMode.mRatioX, getHeight() * 0.8f / mCropMode.mRatioY);
            w = mCropMode.mRatioX * scale;
            h = mCropMode.mRatioY * scale;
        }
        mFrame.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mFrame, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchTarget = cornerAt(x, y);
                if (mTouchTarget < 0 && mFrame.contains(x, y)) {
                    mTouchTarget = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchTarget == 0) {
                    float dx = Math.max(-mFrame.left, Math.min(getWidth() - mFrame.right, x - mLastX));
                    float dy = Math.max(-mFrame.top, Math.min(getHeight() - mFrame.bottom, y - mLastY));
                    mFrame.offset(dx, dy);
                } else if (mTouchTarget > 0) {
                    dragCorner(x, y);
                }
                invalidate();
                break;
            default:
                mTouchTarget = -1;
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    private int cornerAt(float x, float y) {
        float reach = MIN_SIZE * 2;
        boolean left = Math.abs(x - mFrame.left) < reach;
        boolean right = Math.abs(x - mFrame.right) < reach;
        boolean top = Math.abs(y - mFrame.top) < reach;
        boolean bottom = Math.abs(y - mFrame.bottom) < reach;
        if (top && left) {
            return 1;
        } else if (top && right) {
            return 2;
        } else if (bottom && left) {
            return 3;
        } else if (bottom && right) {
            return 4;
        }
        return -1;
    }

    /**
     * Moves the dragged corner to (x, y) within the view, the opposite corner staying; with a
     * ratio the height follows the width.
     */
    private void dragCorner(float x, float y) {
        boolean isLeft = mTouchTarget == 1 || mTouchTarget == 3;
        boolean isTop = mTouchTarget == 1 || mTouchTarget == 2;
        float fixedX = isLeft ? mFrame.right : mFrame.left;
        float fixedY = isTop ? mFrame.bottom : mFrame.top;
        float maxW = isLeft ? fixedX : getWidth() - fixedX;
        float maxH = isTop ? fixedY : getHeight() - fixedY;
        float w = Math.max(MIN_SIZE, Math.min(maxW, Math.abs(x - fixedX)));
        float h = Math.max(MIN_SIZE, Math.min(maxH, Math.abs(y - fixedY)));
        if (mCropMode != CropModeEnum.FREE) {
            w = Math.min(w, maxH * mCropMode.mRatioX / mCropMode.mRatioY);
            h = w * mCropMode.mRatioY / mCropMode.mRatioX;
        }
        mFrame.set(isLeft ? fixedX - w : fixedX, isTop ? fixedY - h : fixedY,
                isLeft ? fixedX : fixedX + w, isTop ? fixedY : fixedY + h);
    }
}

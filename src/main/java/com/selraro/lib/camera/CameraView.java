/*
 * Hosts the camera preview view that a CameraHolder creates, and sizes and places it so the
 * preview keeps its aspect ratio. onMeasure fits the view to the requested size as seen at the
 * current display rotation. onLayout asks the holder for its actual preview size, builds a matrix
 * from the padded content area to the preview rectangle, and lays the child out at the
 * inverse-mapped preview bounds. The requested size comes from setPreviewSize or, failing that,
 * from the first non-empty content area seen in onLayout. Camera, record, photo and
 * preview-callback settings go straight through to the holder.
 */
package com.selraro.lib.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selraro.lib.camera.geometry.OrientHelper;
import com.selraro.lib.camera.geometry.OrientedSize;
import com.selraro.lib.camera.util.Logger;

public class CameraView extends ViewGroup {

    /**
     * Child view made by the holder in init; it is the only child, and onLayout gives it its
     * bounds.
     */
    private View           holderView;
    private CameraHolder   holder;
    /**
     * Size the holder reports on each layout; while null, the child simply fills the content area.
     */
    private OrientedSize   previewSize;
    /**
     * Target size handed to the holder; null until setPreviewSize or the first non-empty layout,
     * and while null onMeasure falls back to default sizing.
     */
    private OrientedSize   requestedSize;

    /**
     * Scratch geometry reused on every layout: viewRect is the content area inside padding,
     * previewRect the preview in its own pixels, layoutRect the child's final bounds.
     */
    private Rect        viewRect;
    private Rect        previewRect;
    private RectF       viewRectF;
    private RectF       previewRectF;
    private Rect        layoutRect;
    private RectF       layoutRectF;
    /**
     * matrix maps the content area onto the preview rectangle; inverseMatrix maps the preview back
     * into view coordinates.
     */
    private Matrix      matrix;
    private Matrix      inverseMatrix;


    /**
     * Each constructor sets up the holder and scratch objects before init, because init asks the
     * holder for the child view.
     */
    public CameraView(Context context) {
        super(context);
        holder = CameraHolder.createHolder();

        viewRect = new Rect();
        previewRect = new Rect();
        viewRectF = new RectF();
        previewRectF = new RectF();

        layoutRect = new Rect();
        layoutRectF = new RectF();
        matrix = new Matrix();
        inverseMatrix = new Matrix();

        init(null, -1, -1);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);

        holder = CameraHolder.createHolder();

        viewRect = new Rect();
        previewRect = new Rect();
        viewRectF = new RectF();
        previewRectF = new RectF();

        layoutRect = new Rect();
        layoutRectF = new RectF();
        matrix = new Matrix();
        inverseMatrix = new Matrix();

        init(attrs, -1, -1);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        holder = CameraHolder.createHolder();

        viewRect = new Rect();
        previewRect = new Rect();
        viewRectF = new RectF();
        previewRectF = new RectF();

        layoutRect = new Rect();
        layoutRectF = new RectF();
        matrix = new Matrix();
        inverseMatrix = new Matrix();

        init(attrs, defStyleAttr, -1);
    }

    @RequiresApi
    public CameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        holder = CameraHolder.createHolder();

        viewRect = new Rect();
        previewRect = new Rect();
        viewRectF = new RectF();
        previewRectF = new RectF();

        layoutRect = new Rect();
        layoutRectF = new RectF();
        matrix = new Matrix();
        inverseMatrix = new Matrix();

        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        holderView = holder.createView(getContext());

        // Placeholder size only; the real bounds are set in onLayout through holderView.layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(100, 100);
        holderView.setLayoutParams(params);

        addView(holderView);

        Logger.logError("camera view ## init ## " + holderView);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // holderView is null until init runs, so the guard keeps an earlier call from failing.
        if (holderView != null) holderView.setVisibility(visibility);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.logError("camera view ## on measure ## " + requestedSize);

        // With no requested size there is no ratio to keep, so the usual spec-based measurement
        // applies.
        if (requestedSize == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            return;
        }

        int previewRotation = OrientHelper.getDisplayRotation(getContext());

        int targetWidth = requestedSize.widthFor(previewRotation);
        int targetHeight = requestedSize.heightFor(previewRotation);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width that keeps the target ratio when the height fills its spec, with padding left out
        // of the ratio and added back; e.g. target 480x640, height 800, no padding: 800*480/640 =
        // 600.
        int widthByHeight = (heightSize - getPaddingTop() - getPaddingBottom()) * targetWidth
                / targetHeight + getPaddingLeft() + getPaddingRight();

        // Height that keeps the ratio for the spec width; e.g. width 600 with target 480x640:
        // 600*640/480 = 800.
        int heightByWidth = (widthSize - getPaddingLeft() - getPaddingRight()) * targetHeight
                / targetWidth + getPaddingBottom() + getPaddingTop();

        // -1 marks an unconstrained axis for the branches below.
        if (widthMode == MeasureSpec.UNSPECIFIED) widthSize = -1;
        if (heightMode == MeasureSpec.UNSPECIFIED) heightSize = -1;

        int width = widthSize;
        int height = heightSize;
        if (widthSize < 0 && heightSize < 0) {
            // no constraint at all: use the requested preview size as is
            width = targetWidth;
            height = targetHeight;
        }
        else if (widthSize < 0) {
            // Only height is constrained, so width is derived from it.
            width = widthByHeight;
            height = heightSize;
        }
        else if (heightSize < 0) {
            // Only width is constrained, so height is derived from it.
            width = widthSize;
            height = heightByWidth;
        }
        else {
            // Both constrained: an EXACTLY axis keeps its spec size, and an AT_MOST axis shrinks
            // to the ratio-derived value if smaller. Each side is checked against the other's
            // spec, not the other's result; e.g. AT_MOST 1000x1000 with target 480x640 gives width
            // min(1000, 750) = 750 and height min(1000, 1333) = 1000.
            if (widthMode == MeasureSpec.AT_MOST) width = Math.min(widthSize, widthByHeight);
            if (heightMode == MeasureSpec.AT_MOST) height = Math.min(heightSize, heightByWidth);
        }

        Logger.logError("camera view ## on measure ## " + width + "x" + height);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Logger.logError("camera view ## on layout ## " + changed + " # " + l + "-" + r + "*" + t + "-" + b);

        int previewRotation = OrientHelper.getDisplayRotation(getContext());
        // The holder gets the current rotation before the preview size is read below.
        holder.setOrientation(previewRotation);

        viewRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        viewRectF.set(viewRect);

        // With no explicit request, the content area at the first non-empty layout becomes the
        // target, tagged with the current rotation.
        if (requestedSize == null && viewRect.width() > 0 && viewRect.height() > 0) {
            requestedSize = new OrientedSize(
                    viewRect.width(), viewRect.height(), previewRotation
            );

            holder.setTargetSize(requestedSize);
        }
        // Read after the target may have just been set, so the first layout already sees the
        // holder's answer to it.
        previewSize = holder.getPreviewSize();

        Logger.logError("camera view ## preview size ## " + requestedSize + " -> " + previewSize);

        if (previewSize != null) {
            // Preview dimensions as seen at the current display rotation.
            int previewWidth = previewSize.widthFor(previewRotation);
            int previewHeight = previewSize.heightFor(previewRotation);

            previewRect.set(0, 0, previewWidth, previewHeight);
            previewRectF.set(previewRect);

            // CENTER scales the content area evenly to fit inside the preview and centres it;
            // mapping the preview back through the inverse yields bounds that cover the content
            // area and overflow evenly. E.g. content 600x800, preview 720x1280: scale 1.2 puts the
            // view at top 160, so the child becomes about 600x1067 at top -133.
            matrix.setRectToRect(viewRectF, previewRectF, Matrix.ScaleToFit.CENTER);
            matrix.invert(inverseMatrix);

            inverseMatrix.mapRect(layoutRectF, previewRectF);
            layoutRectF.round(layoutRect);
        }
        else {
            // No preview size yet: the child fills the content area.
            previewRect.set(0, 0, 0, 0);
            layoutRect.set(viewRect);
        }

        Logger.logError("camera view ## layout preview ## " + previewRect + "->" + viewRect + " = " + layoutRect);

        holderView.layout(
                layoutRect.left, layoutRect.top,
                layoutRect.right, layoutRect.bottom
        );
    }


    public void setCamera(CameraObj camera) {
        holder.setCamera(camera);

    }

    public void setRecordTask(RecordTask recordTask) {
        holder.setRecordTask(recordTask);
    }

    public void setPhotoTask(PhotoTask photoTask) {
        holder.setPhotoTask(photoTask);
    }

    /**
     * The size is tagged with the display rotation, passed through rotate() when targetOrientation
     * differs from the configuration orientation, and then given to the holder; no layout is
     * requested here.
     */
    public void setPreviewSize(int width, int height, int targetOrientation) {
        int previewRotation = OrientHelper.getDisplayRotation(getContext());
        requestedSize = new OrientedSize(width, height, previewRotation);

        int viewOrientation = getResources().getConfiguration().orientation;
        if (targetOrientation != viewOrientation) {
            requestedSize = requestedSize.rotate();
        }

        holder.setTargetSize(requestedSize);
    }

    /**
     * The wrapper reads requestedSize each time a frame arrives, so each frame carries the
     * orientation current at that time; a null callback clears the holder's callback.
     */
    public void setPreviewCallback(final PreviewCallback callback) {
        holder.setPreviewCallback(callback == null
                                      ? null
                                      : new com.selraro.lib.camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, OrientedSize size) {
                callback.onPreviewFrame(data, size, requestedSize.orientation);
            }
        });
    }



    /**
     * The layout request makes onLayout read the preview size again and place the child again.
     */
    public void refreshPreview() {
        holder.startPreview();
        requestLayout();
    }

    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, OrientedSize size, int orientation);
    }

    /**
     * Only a CameraHolder_11 holder takes the listener; with any other holder the call has no
     * effect.
     */
    public void setOopsListener(OopsListener oopsListener) {
        if (holder instanceof CameraHolder_11) {
            ((CameraHolder_11) holder).setErrorListener(oopsListener);
        }
    }

    /**
     * Calling this starts a capture on the holder through takePhoto with the given callback.
     */
    public void setPhotoCallback(PhotoCallback callback) {
        holder.takePhoto(callback);
    }

    public void release() {
        holder.enableAutoFocus();
    }
}

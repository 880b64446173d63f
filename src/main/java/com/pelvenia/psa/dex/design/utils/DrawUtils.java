/*
 * Draws the small overlay graphics used by the UI into new bitmaps of the shared config: an
 * arrow-tipped border (outlined or filled), dots, a bottom line, a ring and a rounded pill shape.
 * Most shapes start from createStrokePaint, an anti-aliased stroke paint with butt caps, and
 * switch it to FILL where a solid shape is needed. Sizes are in pixels, and all centre and radius
 * maths uses integer division, so odd sizes round down. Two overloads draw into a caller's bitmap
 * or canvas instead of allocating a new one.
 */
package com.pelvenia.psa.dex.design.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.pelvenia.psa.dex.common.PsaDexConstants;
import com.pelvenia.psa.dex.design.Colors;
import com.pelvenia.psa.dex.design.data.Segment;

public class DrawUtils {

    private DrawUtils() {
    }

    private static Paint createWhiteStrokePaint(int strokeWidth) {
        return createStrokePaint(strokeWidth, Colors.WHITE);
    }

    /**
     * Outlines a tab whose left side is an arrow point. The top, right and bottom edges use the
     * full stroke and start 3 border widths in from the left; both arrow edges then use half the
     * border. E.g. with width 100, height 40 and border 4, the top runs from (12,0) to (100,0) and
     * the arrow goes from (12,40) to (2,20) to (12,0). The passed paint is left with the halved
     * stroke width.
     */
    private static Bitmap drawCleanBorderShape(Paint paint, int width, int height, int borderSize) {
        Bitmap result = Bitmap.createBitmap(width, height, PsaDexConstants.BITMAP_CONFIG);

        // Lines on y=0, x=width and y=height lie on the bitmap edge, so only the inner half of
        // their stroke is visible.
        Canvas canvas = new Canvas(result);
        // top line
        canvas.drawLine(borderSize * 3, 0, width, 0, paint);
        // right line
        canvas.drawLine(width, 0, width, height, paint);
        // bottom line
        canvas.drawLine(width, height, borderSize * 3, height, paint);
        // arrow line
        paint.setStrokeWidth(borderSize / 2);
        canvas.drawLine(borderSize * 3, height, borderSize / 2, height / 2, paint);
        canvas.drawLine(borderSize / 2, height / 2, borderSize * 3, 0, paint);

        return result;
    }

    public static Bitmap drawCleanBorder(int width, int height, int strokeWidth) {
        Paint p = createWhiteStrokePaint(strokeWidth);
        return drawCleanBorderShape(p, width, height, strokeWidth);
    }

    /**
     * Builds the same arrow outline as a closed path and both fills and strokes it, giving a solid
     * tab in the given colour.
     */
    public static Bitmap drawDeleteBorder(int color, int width, int height, int strokeWidth) {
        Paint p1 = createStrokePaint(strokeWidth, color);
        p1.setStyle(Paint.Style.FILL_AND_STROKE);
        return drawArrowBorder(p1, width, height, strokeWidth);
    }

    /**
     * Draws a white filled circle centred in a size-by-size bitmap; a radius above size/2 is
     * clipped at the edges.
     */
    public static Bitmap drawDot(int size, int radius) {
        Bitmap dot = Bitmap.createBitmap(size, size, PsaDexConstants.BITMAP_CONFIG);
        Canvas canvas = new Canvas(dot);
        Paint paint = createWhiteStrokePaint(1);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(size / 2, size / 2, radius, paint);
        return dot;
    }

    /**
     * Reuses the bitmap from drawLine and paints the white dot over it, so the dot covers the line
     * where the two cross.
     */
    public static Bitmap drawDotAndLine(int size, int radius, int borderWidth) {
        Bitmap dot = drawLine(size, borderWidth);
        Canvas canvas = new Canvas(dot);
        Paint paint = createWhiteStrokePaint(1);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(size / 2, size / 2, radius, paint);
        return dot;
    }

    public static Bitmap drawLine(int size, int borderWidth) {
        Bitmap result = Bitmap.createBitmap(size, size, PsaDexConstants.BITMAP_CONFIG);

        Canvas canvas = new Canvas(result);

        Paint paint = createWhiteStrokePaint(borderWidth);
        // Raising the line by half the stroke puts the stroke's lower edge on the bitmap bottom:
        // size 24 with width 4 gives y 22, and the stroke covers rows 20 to 24.
        int y = size - borderWidth / 2;
        canvas.drawLine(0, y, size, y, paint);
        return result;
    }

    public static Bitmap drawOval(int aWidth, int aHeight, int aColor) {
        Bitmap bitmap = Bitmap.createBitmap(aWidth, aHeight, PsaDexConstants.BITMAP_CONFIG);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(aColor);

        // Pill shape made of circles of radius height/2 at both ends joined by a rectangle. E.g.
        // 100 by 40 gives circles centred at x 20 and 80 and a rectangle from 20 to 80.
        int radius = aHeight / 2;
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.drawCircle(aWidth - radius, radius, radius, paint);
        canvas.drawRect(new RectF(radius, 0, aWidth - radius, aHeight), paint);

        return bitmap;
    }

    public static Bitmap drawRing(int size, int borderWidth, int padding) {
        Bitmap result = Bitmap.createBitmap(size, size, PsaDexConstants.BITMAP_CONFIG);

        Canvas canvas = new Canvas(result);

        Paint paint = createWhiteStrokePaint(borderWidth);

        // Subtracting half the stroke keeps the ring's outer edge padding pixels inside the
        // bitmap: size 48, width 4 and padding 2 give radius 20, so around the centre at 24 the
        // stroke spans 18 to 22.
        int radius = (size - borderWidth) / 2 - padding;
        canvas.drawCircle(size / 2, size / 2, radius, paint);

        return result;
    }

    /**
     * STROKE style is the default here; callers that need solid shapes set FILL or FILL_AND_STROKE
     * on the returned paint.
     */
    private static Paint createStrokePaint(int strokeWidth, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    public static Bitmap drawDot(int size, int radius, int color) {
        Bitmap dot = Bitmap.createBitmap(size, size, PsaDexConstants.BITMAP_CONFIG);
        Canvas canvas = new Canvas(dot);
        Paint paint = createStrokePaint(1, color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(size / 2, size / 2, radius, paint);
        return dot;
    }

    /**
     * Path counterpart of drawCleanBorderShape with the same corner points, but drawn with one
     * paint, so the arrow edges keep the full stroke width.
     */
    private static Bitmap drawArrowBorder(Paint paint, int width, int height, int strokeWidth) {
        Bitmap result = Bitmap.createBitmap(width, height, PsaDexConstants.BITMAP_CONFIG);
        Canvas canvas = new Canvas(result);

        Path path = new Path();
        path.moveTo(strokeWidth * 3, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(strokeWidth * 3, height);
        path.lineTo(strokeWidth / 2, height / 2);
        path.lineTo(strokeWidth * 3, 0);
        path.close();

        canvas.drawPath(path, paint);
        return result;
    }

    /**
     * Draws into the given bitmap, which must be mutable, at the centre of the segment's
     * rectangle, and returns that same instance.
     */
    public static Bitmap drawDot(Bitmap aBitmap, int aRadius, Segment aSegment, int aColor) {
        Canvas theCanvas = new Canvas(aBitmap);
        Paint theCirclePaint = createStrokePaint(1, aColor);
        theCirclePaint.setStyle(Paint.Style.FILL);
        theCanvas.drawCircle(aSegment.getX() + aSegment.getWidth() / 2,
                aSegment.getY() + aSegment.getHeight() / 2, aRadius, theCirclePaint);
        return aBitmap;
    }

    public static void drawOval(Canvas aCanvas, int aColor) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(aColor);

        // Same pill layout as the bitmap version of drawOval, sized to the canvas height and
        // width.
        int radius = aCanvas.getHeight() / 2;
        aCanvas.drawCircle(radius, radius, radius, paint);
        aCanvas.drawCircle(aCanvas.getWidth() - radius, radius, radius, paint);
        aCanvas.drawRect(new RectF(radius, 0, aCanvas.getWidth() - radius, aCanvas.getHeight()), paint);
    }
}

/*
 * Draws a full-size overlay with three touch modes: a laser pointer, a spotlight and a freehand
 * brush. The laser pointer shows a circle cursor and a short trail that fades after the finger
 * lifts. The spotlight darkens everything outside a rectangle that one finger moves and two
 * fingers move and resize. Brush strokes are committed to an offscreen bitmap and kept in static
 * lists for undo and recover. onMeasure creates that bitmap, and the touch handlers update shared
 * path and point state that onDraw reads. A mode must be chosen with setCurrentMode before touches
 * draw anything, and the select methods only act in brush mode.
 */
package com.sylevo.intelligentteach.inprojection.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PaletteView extends View {

    /**
     * 对于第二个绘图层：
     *  激光笔
     *  聚光灯
     *  画笔
     *  模式分为
     *  001,激光笔模式  0
     *  002,聚光灯模式  1
     *  003,画笔       2
     *
     */
    private static final int LASERPEN = 0;   // 激光笔
    private static final int SPOTLIGHT = 1;  // 聚光灯模式
    private static final int PAINTBRUSH = 2; // 画笔模式
    private static final int NON = 3;  // 没有模式
    /**
     * Each value equals its index, so setCurrentMode(position) yields modes[position] == position;
     * a position outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    private int[] modes = {LASERPEN, SPOTLIGHT, PAINTBRUSH, NON};

    /**
     * Recomputed from the pointer count on every ACTION_MOVE; ACTION_UP reads it to skip touch_up
     * after a gesture whose last move had two fingers.
     */
    private boolean isMultipoint = false;  // 判断是否是双指
    /**
     * Starts true and is set false by the first move in touch_move that passes TOUCH_TOLERANCE;
     * while it is still true, each finger lift clears savePath.
     */
    private boolean isEmpty = true;  // 判断画板有无内容，true 无内容，false 有内容

    // 出现第二个手指时不再初始化开始坐标
    private boolean isRecordPoint = false;

    private int screenWidth;
    private int screenHeight;

    private Context context;

    /**
     * Minimum change in pixels on at least one axis before touch_move accepts a new point.
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * Drawn first in onDraw beneath every mode; initCanvas allocates a blank one matching mBitmap,
     * and setSrcBitmap replaces it.
     */
    private Bitmap srcBitmap;

    /**
     * Last accepted touch position; it serves as the quadTo control point and seeds the first
     * laser trail point.
     */
    private float mX, mY;
    private Path mPath;
    private Paint mPaint;
    private Paint mCursorPaint = new Paint();  // 激光笔光源和聚光灯边框画笔
    /**
     * Static, so every PaletteView shares them and each new instance's init replaces both lists;
     * savePath holds committed strokes in draw order, and deletePath holds undone strokes for
     * recover to take back in last-in-first-out order.
     */
    private static List<DrawPath> savePath;
    private static List<DrawPath> deletePath;
    /**
     * The stroke in progress, created on ACTION_DOWN with the current mPaint and added to savePath
     * by touch_up in brush mode.
     */
    private DrawPath dp;

    /**
     * bitmap（位图），bitmaPaint（位图画笔），canvas（画布）
     */
    private Bitmap mBitmap;
    /**
     * Draws into mBitmap, which holds only committed brush strokes.
     */
    private Canvas mCanvas;
    private Paint mBitmapPaint;

    // 初始化模式为空
    private int currentMode = modes[3];  // 0 激光笔 1 聚光灯 2画笔 3 无
    private int currentColor = Color.RED; //画笔颜色
    private int currentSize = 5;          //画笔粗细
    /**
     * 1 is the normal pen and 2 the eraser, as applied in setPaintStyle.
     */
    private int currentStyle = 1;         //画笔样式

    // 激光笔相关参数
    private LinkedList<Point> points; // 点集合
    private Path mShaderPath;  // 激光笔路径
    private Paint mShaderPaint;  // 激光笔画笔
    /**
     * ARGB colors with alpha rising from 0 through 0x88 to 0xff, spread at positions 0, 0.5 and 1
     * along the trail from oldest to newest point.
     */
    private int[] colors = {0x00000000,0x88000000,0xff000000};
    private float[] positions = {0f,0.5f,1f};
    /**
     * Radius of the laser cursor circle; the trail stroke is twice this width, so the trail is as
     * wide as the cursor.
     */
    private int radius = 50;

    // 聚光灯相关参数
    private Path mBlackBackPath;  // 画黑色背景路径
    private Paint mBlackBackgroundPaint;  // 黑色画笔
    /**
     * -1 on both axes marks the spotlight as never placed, and drawSpotlight then starts it at the
     * screen center.
     */
    private float centerX = -1;  // 镂空区域中心点坐标
    private float centerY = -1;
    /**
     * Spotlight hole size as a percentage of the screen width and height, kept within 10..100.
     */
    private float percent = 10;

    private int[] paintColor;   // 画笔颜色

    public PaletteView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PaletteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PaletteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Builds the paints and replaces the static stroke lists, discarding strokes saved by any
     * earlier instance.
     */
    private void init() {
        // 初始化画笔颜色
        paintColor = new int[]{
                Color.parseColor("#000000"),
                Color.parseColor("#FE7C2E"),
                Color.parseColor("#6CD685")};

        // 画笔相关参数
        setPaintStyle();
        // 使用软件绘制层
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        //保存一次一次绘制出来的图形
        savePath = new ArrayList<DrawPath>();
        deletePath = new ArrayList<DrawPath>();

    }

    private void initCanvas() {
        // Allocates only while one of the three is null, so later onMeasure calls with a new size
        // keep the first bitmap; a zero measured width or height makes createBitmap throw
        // IllegalArgumentException.
        if (mBitmapPaint == null || mBitmap == null || mCanvas == null) {
            //设置抖动
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
            mBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // 生成一个全屏大小的bitmap
            mBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            //画布颜色
            mBitmap.eraseColor(Color.argb(0, 0, 0, 0));
            mCanvas = new Canvas(mBitmap);
            mCanvas.drawColor(Color.TRANSPARENT);
            // 创建一个全屏大小的bitmap 并transparent
            srcBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(),mBitmap.getConfig());

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size stands in for the screen size in the bitmap, the spotlight bounds and
        // the default laser position.
        screenWidth = getMeasuredWidth();
        screenHeight = getMeasuredHeight();
        initCanvas();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // 绘制半透明可编辑层
        if (srcBitmap != null){
            // Committed brush strokes in mBitmap appear only in brush mode; the other modes show
            // just this layer plus their own overlay.
            canvas.drawBitmap(srcBitmap, 0, 0, mBitmapPaint);
        }

        // 判断模式，画出内容
        if (currentMode != NON){
            // mPaint is shared with the brush and stored in each DrawPath, so the laser and
            // spotlight branches draw with a copy of it.
            if (currentMode == LASERPEN){

                // 激光笔
                // 绘制激光笔的路径
                if (mShaderPath != null) {
                    // 设置Shader
                    mShaderPaint.setShader(new LinearGradient(
                            points.get(0).x,
                            points.get(0).y,
                            points.get(points.size()-1).x,
                            points.get(points.size()-1).y,
                            colors,
                            positions,
                            Shader.TileMode.CLAMP)
                    );

                    canvas.drawPath(mShaderPath, mShaderPaint);
                }
                if (mPath != null){
                    // 绘制光源
                    mCursorPaint.set(mPaint);
                    mCursorPaint.setStyle(Paint.Style.FILL);
                    mCursorPaint.setColor(colors[2]);
                    canvas.drawPath(mPath, mCursorPaint);
                }
            }else if(currentMode == PAINTBRUSH){
                //初始化画布
                canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
                // 画笔
                if (mPath != null){
                    // 设置笔的风格 空心
                    mPaint.setStyle(Paint.Style.STROKE);
                    // Style 1 re-applies the chosen color each frame; the eraser paint is drawn
                    // unchanged.
                    if (currentStyle == 1){
                        mPaint.setColor(currentColor);
                    }
                    canvas.drawPath(mPath, mPaint);
                }
            }else if (currentMode == SPOTLIGHT){
                // 聚光灯
                // 画镂空的背景
                // 先画背景
                if (mBlackBackPath != null){
                    // Four black rectangles cover the whole view except the hole.
                    canvas.drawPath(mBlackBackPath, mBlackBackgroundPaint);
                }
                if (mPath != null){
                    // 画出镂空区域的边框
                    mCursorPaint.set(mPaint);
                    mCursorPaint.setStyle(Paint.Style.STROKE);
                    mCursorPaint.setColor(Color.WHITE); // 画笔白色
                    canvas.drawPath(mPath, mCursorPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true in NON mode still consumes the gesture, so touches do not pass through
        // the view.
        if (currentMode == NON)return true;

        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {  // 单指
            case MotionEvent.ACTION_DOWN:
                isRecordPoint = true;

                startX = event.getX();
                startY = event.getY();

                // Each gesture starts a new Path; dp keeps the current Paint object, and
                // setPaintStyle later replaces mPaint with a new object instead of changing the
                // saved one.
                mPath = new Path();
                dp = new DrawPath();
                dp.path = mPath;
                dp.paint = mPaint;

                touch_start(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:

                if (event.getPointerCount() > 1){
                    isMultipoint = true;
                }else{
                    isMultipoint = false;
                }
                if (isMultipoint){
                    // 两个触摸点
                    float x0 = event.getX(0);
                    float y0 = event.getY(0);
                    float x1 = event.getX(1);
                    float y1 = event.getY(1);

                    // For example, fingers first seen at (100,100) and (300,100) only become the
                    // baselines, and the next two-finger move is measured against them.
                    if (isRecordPoint){
                        // 初始化上一个宽
                        startX = x0;
                        startY = y0;
                        startX2 = x1;
                        startY2 = y1;
                        mX = startX;
                        mY = startY;
                        mX2 = startX2;
                        mY2 = startY2;

                        isRecordPoint = false;
                    }else if (currentMode == SPOTLIGHT){
                        touch_multipoint_move(x0,y0,x1,y1);
                    }
                }else{
                    touch_move(x,y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A gesture whose last move used two fingers ends without touch_up, so no brush
                // stroke is committed and no laser fade starts.
                if (!isMultipoint){

                    touch_up();
                }
                isRecordPoint = true;
                // 清空重做队列
                if (isEmpty){
                    savePath.clear();
                }
                invalidate();
                break;
        }
        return true;
    }

    private void touch_start(float x, float y) {
        // 起始点移动到xy位置
        mPath.moveTo(x, y);
        // 记录当前点的位置,以便下一次的哦滑动绘图
        mX = x;
        mY = y;

        if (currentMode == LASERPEN){
            // 传入原点，重置激光笔路径
            shaderPath(x,y,false);
        }

    }

    // 记录一个开始的坐标，把所有两个
    private float startX;
    private float startY;

    // 记录上一个
    private float mX2;
    private float mY2;

    private float startX2;
    private float startY2;

    /**
     * Moves under the tolerance are dropped without updating mX and mY, so small steps add up:
     * from (100,100), a move to (103,102) is ignored and a move to (104,102) is accepted.
     */
    private void touch_move(float x, float y) {
        float dx = x - mX;
        float dy = y - mY;

        if (Math.abs(dx) >= TOUCH_TOLERANCE || Math.abs(dy) >= TOUCH_TOLERANCE) {
            if (currentMode == PAINTBRUSH){

                // The previous point is the control point and the midpoint the end point, which
                // smooths the stroke; from (0,0) to (10,4) the curve ends at (5,2), and touch_up's
                // lineTo draws the final half-segment.
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);

            }else if (currentMode == LASERPEN){
                // 二阶贝塞尔
                shaderPath(x,y,true);
            }else if (currentMode == SPOTLIGHT){

                // One finger pans the hole by the same offset and keeps its size.
                drawSpotlight(dx,dy,percent);
            }
            // 不是空了
            isEmpty = false;
            mX = x;
            mY = y;
        }
    }

    /**
     * Pans the hole by how far the two fingers' midpoint moved since the last call. The midpoint's
     * absolute shift is added to percent if the fingers spread and subtracted if they did not. For
     * example, baselines (100,100),(300,100) and new points (100,100),(320,110) move the midpoint
     * by (10,5), and the squared spread grows from 40000 to 48500, so percent rises by 15.
     * Spreading the fingers without moving their midpoint leaves the size unchanged.
     */
    private void touch_multipoint_move(float x0, float y0, float x1, float y1) {
        // 中点
        float p_mx = (mX + mX2) / 2;
        float p_my = (mY + mY2) / 2;

        // 获取现在的中点
        float mid_x = (x0 + x1) / 2;
        float mid_y = (y0 + y1) / 2;
        // 改变值
        float dis_x = mid_x - p_mx;
        float dis_y = mid_y - p_my;
        float dis_abs_x = Math.abs(dis_x);
        float dis_abs_y = Math.abs(dis_y);

        // 根据新的两点，判断原先两点的位置关系，以放大或缩小镂空区域
        double distance1 = Math.pow(x0 - x1, 2) + Math.pow(y0 - y1, 2);
        double distance2 = Math.pow(mX - mX2, 2) + Math.pow(mY - mY2, 2);

        boolean isLarge = distance1 > distance2;
        if (isLarge){
            // 增大
            percent = percent + dis_abs_x + dis_abs_y;
        }else{
            // 缩小
            percent = percent - dis_abs_x - dis_abs_y;
        }
        // 不能小于10f
        if (percent < 10f){
            percent = 10f;
        }
        // 不能大于百分之百
        if (percent > 100f){
            percent = 100f;
        }

        // 画聚光灯
        drawSpotlight(dis_x,dis_y,percent);
        // 记录上一个值
        mX= x0;
        mY= y0;
        mX2= x1;
        mY2= y1;
    }

    private void touch_up() {
        if (currentMode == PAINTBRUSH){

            // Finishes the final half-segment left by the midpoint smoothing in touch_move.
            mPath.lineTo(mX, mY);

            // Commit the path to our offscreen
            mCanvas.drawPath(mPath, mPaint);
            savePath.add(dp);
            mPath = null; // kill this so we don't double draw
        }
        if (currentMode == LASERPEN){
            // 逐步移除激光笔轨迹上的点
            if (points != null && !points.isEmpty()){
                // Starts the trail fade once the finger lifts.
                postDelayed(runnable,50);
            }
        }
    }

    // 移除点的runnable
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Drops the oldest point every 50 ms until one remains; five points fade in four steps
            // over about 200 ms, and the last step leaves mShaderPath empty because shaderPath()
            // returns early for a single point.
            if (points.size() > 1){
                points.removeFirst();
                mShaderPath.reset();
                shaderPath();
                invalidate();
                postDelayed(this,50);
            }
        }
    };

    /**
     * Shifts the stored center by dx,dy and builds a hole p percent of the screen in each
     * dimension. For example, on a 1000x600 screen with p = 10 and center (500,300), the hole
     * spans x 450..550 and y 270..330. A hole crossing an edge is slid back inside at full size,
     * but the center itself is not clamped and can keep moving beyond the edge.
     */
    private void drawSpotlight(float dx,float dy,float percent) {
        if (centerX == -1 && centerY == -1){
            centerX = screenWidth/2;
            centerY = screenHeight/2;
        }
        centerX = centerX + dx;
        centerY = centerY+dy;
        // 设置上下限
        float p = percent < 10f ? 10f: percent;
        p = p > 100f ? 100f: p;

        float left = centerX - (screenWidth*p)/200;
        float top = centerY - (screenHeight*p)/200;
        float right = centerX + (screenWidth*p)/200;
        float bottom = centerY + (screenHeight*p)/200;

        // 其中一块溢出到边界外移动处理
        if (left < 0){
            left = 0;
            right= (screenWidth*p)/100;
        }
        if (top < 0){
            top = 0;
            bottom= (screenHeight*p)/100;
        }
        if (right > screenWidth){
            right = screenWidth;
            left= screenWidth - (screenWidth*p)/100;
        }
        if (bottom > screenHeight){
            bottom = screenHeight;
            top= screenHeight - (screenHeight*p)/100;
        }

        // 画四块黑色背景组成一个镂空矩形
        if (mBlackBackPath == null){
            mBlackBackPath = new Path();
        }
        mBlackBackPath.reset();
        // Full-height strips on the left and right, plus top and bottom pieces between them, leave
        // exactly r5 uncovered.
        RectF r1 = new RectF(0,0,left,screenHeight);
        RectF r2 = new RectF(left,0,right,top);
        RectF r3 = new RectF(right,0,screenWidth,screenHeight);
        RectF r4 = new RectF(left,bottom,right,screenHeight);

        mBlackBackPath.addRect(r1, Path.Direction.CCW);
        mBlackBackPath.addRect(r2, Path.Direction.CCW);
        mBlackBackPath.addRect(r3, Path.Direction.CCW);
        mBlackBackPath.addRect(r4, Path.Direction.CCW);

        // 移动点
        if (mPath == null){
            // In spotlight mode mPath holds the hole outline, which onDraw strokes in white.
            mPath = new Path();
        }
        mPath.reset();
        RectF r5 = new RectF(left,top,right,bottom);
        mPath.addRect(r5, Path.Direction.CCW);
    }

    /**
     * Always moves the cursor circle to (x,y); only when havUpdate is true does it also add the
     * point to the trail and rebuild mShaderPath.
     */
    private void shaderPath(float x, float y,boolean havUpdate) {
        if (mPath == null){
            mPath = new Path();
        }
        mPath.reset();
        mPath.addCircle(x,y,radius, Path.Direction.CCW);
        if (!havUpdate)return;
        if (points == null){
            points = new LinkedList<>();
        }
        if (mShaderPath == null){
            mShaderPath = new Path();
        }else{
            mShaderPath.reset();
        }
        // 维护队列的大小
        if (points.size() > 4){
            points.poll();
        }
        // 插入点
        if (points.size() == 0){
            points.add(new Point((int)mX, (int)mY));
        }
        points.add(new Point((int)x, (int)y));
        shaderPath();
    }

    // 更新点
    private void shaderPath() {
        // A single point gives no curve, and mShaderPath stays as the caller reset it.
        if (points.size() == 1)return;
        mShaderPath.moveTo(points.get(0).x, points.get(0).y);

        // 贝塞尔
        for (int i = 0; i < points.size()-1; i ++){
            mShaderPath.quadTo(
                    points.get(i).x,
                    points.get(i).y,
                    (points.get(i+1).x + points.get(i).x)/2,
                    (points.get(i+1).y + points.get(i).y)/2
            );
        }
    }

    /**
     * Finds the circumcenter of three points by solving the two linear equations that make it
     * equidistant from p1,p2 and p2,p3. Integer arithmetic truncates the result, and collinear
     * points make the shared denominator zero, which throws ArithmeticException.
     */
    private Point calculate_cicular(Point p1, Point p2, Point p3) {
        int x1 = p1.x;
        int y1 = p1.y;
        int x2 = p2.x;
        int y2 = p2.y;
        int x3 = p3.x;
        int y3 = p3.y;
        // 计算结果
        int resA = 2*(x2-x1);
        int resB = 2*(y2-y1);
        int resC = x2*x2 - x1*x1 + y2*y2 - y1*y1;
        int resD = 2*(x3-x2);
        int resE = 2*(y3-y2);
        int resF = x3*x3 - x2*x2 + y3*y3 - y2*y2;

        // 组成两个方程
        int ox = (resC*resE - resB*resF)/(resA*resE - resB*resD);
        int oy = (resA*resF - resC*resD)/(resA*resE - resB*resD);

        // 计算半径
        int rx = (ox-x1);
        int ry = (oy-y1);
        double r = Math.sqrt(rx*rx + ry*ry);

        return new Point(ox,oy);
    }


    private class DrawPath {
        public Path path;
        public Paint paint;
    }

    /**
     * Moves the newest stroke to deletePath and repaints the bitmap from the strokes that remain.
     */
    public void undo() {
        if (savePath != null && savePath.size() > 0) {
            DrawPath drawPath = savePath.get(savePath.size() - 1);
            deletePath.add(drawPath);
            savePath.remove(savePath.size() - 1);
            redrawOnBitmap();
        }
    }

    /**
     * Removes every committed stroke and repaints an empty bitmap; deletePath is left as it is.
     */
    public void redo() {
        if (savePath != null && savePath.size() > 0) {
            savePath.clear();
            redrawOnBitmap();
        }
    }

    /**
     * 方法 描述：把图片重新绘制到Bitmap上
     */
    private void redrawOnBitmap() {
        // Makes sure the bitmap exists before it is erased and repainted.
        initCanvas();
        mBitmap.eraseColor(Color.TRANSPARENT);
        Iterator<DrawPath> iter = savePath.iterator();
        while (iter.hasNext()) {
            DrawPath drawPath = iter.next();
            mCanvas.drawPath(drawPath.path, drawPath.paint);
        }
        invalidate();// 刷新
    }

    /**
     * Restores the most recently undone stroke by drawing only it on top of the bitmap, without a
     * full repaint.
     */
    public void recover() {
        if (deletePath.size() > 0) {
            //将删除的路径列表中的最后一个，也就是最顶端路径取出（栈），并加入路径保存列表中
            DrawPath dp = deletePath.get(deletePath.size() - 1);
            savePath.add(dp);
            //将取出的路径重绘在画布上
            mCanvas.drawPath(dp.path, dp.paint);
            //将该路径从删除的路径列表中去除
            deletePath.remove(deletePath.size() - 1);
            invalidate();
        }
    }

    // 设置模式
    public void setCurrentMode(int position){
        // Entering laser mode puts the cursor at the view center, and entering spotlight mode
        // redraws the hole at its stored center with a zero shift.
        currentMode = modes[position];
        if (this.currentMode == LASERPEN){
            // 默认在屏幕中心画
            shaderPath(screenWidth/2,screenHeight/2,false);
        }else if (this.currentMode == SPOTLIGHT){
            // 默认在屏幕中心
            drawSpotlight(0,0,percent);
        }

        invalidate();
    }

    // 设置画笔线型
    public void selectPaintStyle(int position){
        // Position 0 selects the normal pen and 1 the eraser; any other value is ignored.
        if (currentMode != PAINTBRUSH)return;

        if (position == 0){
            currentStyle = 1;
            setPaintStyle();
        }else if (position == 1){
            currentStyle = 2;
            // 设置橡皮擦
            setPaintStyle();


        }
    }

    // 选择笔粗细
    public void selectPaintSize(int size){
        if (currentMode != PAINTBRUSH)return;

        currentSize = size;
        setPaintStyle();

    }
    // 选择颜色
    public void selectPaintColor(int color){
        if (currentMode != PAINTBRUSH)return;

        // color indexes paintColor, so only 0..2 are valid.
        currentColor = paintColor[color];
        setPaintStyle();
    }
    // 画笔初始化
    private void setPaintStyle() {
        // Every call builds new Paint objects, so strokes already saved keep their own paint.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);// 结合处换行
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 设置笔触
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setDither(true);//抖动
        if (currentStyle == 1){
            //设置画笔宽度
            mPaint.setStrokeWidth(currentSize);
            mPaint.setColor(currentColor);

        }else {
            //橡皮擦的初始化
            mPaint.setAlpha(0);
            // DST_IN keeps the destination times the source alpha, so the zero-alpha stroke clears
            // the bitmap pixels under it.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            mPaint.setColor(Color.TRANSPARENT);
            mPaint.setStrokeWidth(50);
            // Choosing the eraser also forces brush mode.
            currentMode = PAINTBRUSH;
        }

        // 初始化划线paint
        mShaderPaint = new Paint();
        mShaderPaint.setStyle(Paint.Style.FILL_AND_STROKE);// 填充并描边
        mShaderPaint.setStrokeJoin(Paint.Join.ROUND);// 结合处换行
        mShaderPaint.setStrokeCap(Paint.Cap.ROUND);// 设置笔触
        mShaderPaint.setAntiAlias(true);//抗锯齿
        mShaderPaint.setDither(true);//抖动
        // The trail stroke is as wide as the cursor circle.
        mShaderPaint.setStrokeWidth(radius * 2);// 线条粗细
        mShaderPaint.setColor(currentColor);// 线条颜色

        // 黑色背景画笔
        mBlackBackgroundPaint = new Paint();
        mBlackBackgroundPaint.setStyle(Paint.Style.FILL);// 填充
        mShaderPaint .setStrokeJoin(Paint.Join.ROUND);// 结合处换行
        mShaderPaint .setStrokeCap(Paint.Cap.ROUND);// 设置笔触
        mShaderPaint .setAntiAlias(true);//抗锯齿
        mShaderPaint .setDither(true);//抖动

        mShaderPaint.setColor(Color.BLACK);
    }

    public void setSrcBitmap(Bitmap bitmap) {
        // No invalidate follows, so the new layer appears on the next redraw.
        srcBitmap = bitmap;
    }

    /**
     * Names the PNG from the current time to the second and returns its relative path whether or
     * not the write succeeded; a failure is only printed as a stack trace.
     */
    public String saveToSDCard(Bitmap layerBitmap) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String filePath = sdf.format(new Date(System.currentTimeMillis()));
        String fileName = filePath+"paint.png";
        filePath = "sdcard/"+fileName;
        File file = new File(filePath);
        FileOutputStream outputStream = null;
        try{
            outputStream = new FileOutputStream(file);
            layerBitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream);
            outputStream.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return filePath;
    }
}

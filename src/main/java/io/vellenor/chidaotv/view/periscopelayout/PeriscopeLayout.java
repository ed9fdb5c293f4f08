/*
 * Floats heart images out of a RelativeLayout. Each addHeart call adds an ImageView, fades and
 * scales it in at the bottom centre, then moves it along a random cubic Bezier path built with
 * BezierEvaluator. PositionUpdateListener moves and fades the view on each frame, and
 * ViewRemovingListener removes it once the whole sequence ends. Drawables and heart size are
 * loaded in the constructors, but path points use the sizes cached in onMeasure, so hearts must
 * only be added after the layout has been measured.
 */
package io.vellenor.chidaotv.view.periscopelayout;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import io.vellenor.chidaotv.R;

import java.util.Random;

public class PeriscopeLayout extends RelativeLayout {
    /**
     * Holds eight drawables, matching the nextInt(8) bound in addHeart; the two must stay equal.
     */
    private Drawable[] heartDrawables;
    private int heartWidth;
    private int heartHeight;
    /**
     * One instance is shared by every heart view: heart-sized, horizontally centred and pinned to
     * the parent's bottom edge.
     */
    private RelativeLayout.LayoutParams heartLayoutParams;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Interpolator[] interpolators;
    /**
     * Cached by onMeasure; both stay 0 until the first measure pass.
     */
    private int measuredHeight;
    private int measuredWidth;
    private Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
        initResources();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    /**
     * 添加一个心形
     */
    public void addHeart() {
        ImageView imageView = new ImageView(getContext());

        int heartIndex = random.nextInt(8);
        imageView.setImageDrawable(heartDrawables[heartIndex]);
        imageView.setLayoutParams(heartLayoutParams);

        // The view is attached before the animator starts, so the frames move a visible child; the
        // listener detaches it at the end.
        addView(imageView);

        Animator animator = createAnimator(imageView);
        animator.addListener(new ViewRemovingListener(this, imageView));
        animator.start();
    }

    /**
     * 初始化资源变量
     */
    private void initResources() {
        heartDrawables = new Drawable[8];
        // 可能申请多个心形图片使界面更加的炫丽哈哈!
        Drawable heart = getResources().getDrawable(R.mipmap.heart);
        Drawable heart1 = getResources().getDrawable(R.mipmap.heart1);
        Drawable heart2 = getResources().getDrawable(R.mipmap.heart3);
        Drawable heart3 = getResources().getDrawable(R.mipmap.heart4);

        Drawable heart4 = getResources().getDrawable(R.mipmap.heart5);
        Drawable heart5 = getResources().getDrawable(R.mipmap.heart6);
        Drawable heart6 = getResources().getDrawable(R.mipmap.heart7);
        Drawable heart7 = getResources().getDrawable(R.mipmap.heart8);
        Drawable heart8 = getResources().getDrawable(R.mipmap.password); // 使用图片的尺寸

        heartDrawables[0] = heart;
        heartDrawables[1] = heart1;
        heartDrawables[2] = heart2;
        heartDrawables[3] = heart3;

        heartDrawables[4] = heart4;
        heartDrawables[5] = heart5;
        heartDrawables[6] = heart6;
        heartDrawables[7] = heart7;

        // Every heart's size is taken from this extra drawable, which is never placed in the array
        // itself.
        heartHeight = heart8.getIntrinsicHeight();
        heartWidth = heart8.getIntrinsicWidth();

        heartLayoutParams = new RelativeLayout.LayoutParams(heartWidth, heartHeight);
        heartLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        heartLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        // 只设置了第一个加速器，其余位置为 null
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
    }

    /**
     * 创建动画
     */
    private Animator createAnimator(View target) {
        AnimatorSet set = createScaleAnimator(target);
        ValueAnimator valueAnimator = createPathAnimator(target);

        AnimatorSet finalSet = new AnimatorSet();
        // 先缩放，再沿路径移动
        finalSet.playSequentially(set);
        // The outer set runs the 500 ms scale-in first, then the 3000 ms path, so each heart lives
        // about 3.5 s before it is removed.
        finalSet.playSequentially(set, valueAnimator);
        finalSet.setInterpolator(interpolators[random.nextInt(4)]); // 随机加速器
        finalSet.setTarget(target);
        return finalSet;
    }
    /**
     * 创建缩放动画
     */
    @SuppressLint("NewApi")
    private AnimatorSet createScaleAnimator(View target) {

        // Alpha and both scales rise from 0.2 to 1 together, so the heart grows in place before it
        // starts to move.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);

        AnimatorSet scaleSet = new AnimatorSet();

        scaleSet.setDuration(500);

        scaleSet.setInterpolator(new LinearInterpolator());

        scaleSet.playTogether(alpha, scaleX, scaleY); // 缩放的同时淡入

        scaleSet.setTarget(target);

        return scaleSet;
    }

    /**
     * 创建路径动画，参数是需要移动的View
     */
    private ValueAnimator createPathAnimator(View target) {

        // 沿贝塞尔曲线从布局底部中间移动到布局下方的随机位置
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(
                        randomPoint(2) // random first point
                        , randomPoint(1)) // random second point
                , new PointF((measuredWidth - heartWidth) / 2, measuredHeight - heartHeight) // start point
                , new PointF(random.nextInt(getWidth()), measuredHeight * 2)); // end point

        // The start point is the bottom-centred spot the view sits in: with a 1080x1920 layout and
        // a 100x100 heart it is (490, 1820). The end y of 3840 lies a full layout height below the
        // bottom edge, and the end x is random over getWidth(), which must be positive.
        valueAnimator.addUpdateListener(new PositionUpdateListener(this, target));
        valueAnimator.setTarget(target);
        valueAnimator.setDuration(3000);
        return valueAnimator;
    }

    /**
     * 生成随机点
     */
    private PointF randomPoint(int yRatio) {// 分母
        PointF pointF = new PointF();
        // nextInt needs a positive bound, so the measured width must exceed 400 and the height
        // 500; x falls from 0 to width minus 401.
        pointF.x = random.nextInt(measuredWidth-400);

        // Uses integer division. With a height of 1920 the raw value is 0 to 1419, so yRatio 2
        // gives 0 to 709 for the first control point and yRatio 1 gives the full range for the
        // second.
        pointF.y = random.nextInt(measuredHeight-500) / yRatio;

        return pointF;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refreshed on each measure pass, so later hearts use the current size.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }
}

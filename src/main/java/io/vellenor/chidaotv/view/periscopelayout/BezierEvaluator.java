/*
 * Computes points on a cubic Bezier curve so that a ValueAnimator can move a view along it. The
 * two control points are fixed for each evaluator, while the start and end points come from the
 * animator on every frame.
 */
package io.vellenor.chidaotv.view.periscopelayout;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔曲线
 */
public class BezierEvaluator implements TypeEvaluator{
    private PointF startControl;
    private PointF endControl;

    public BezierEvaluator(PointF startControl, PointF endControl) {
        this.startControl = startControl;
        this.endControl = endControl;
    }

    /**
     * @param fraction   0 到 1 根据百分比去构造点
     * @param startPoint 起点
     * @param endPoint   终点
     * @return 曲线上对应的点
     */
    public PointF interpolate(float fraction, PointF startPoint, PointF endPoint) {
        float timeLeft = 1.0f - fraction; // 剩余百分比
        // The weights are (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3. At fraction 0.5 they are 0.125,
        // 0.375, 0.375 and 0.125, which sum to 1. At fraction 0 the result is exactly the start
        // point, and at fraction 1 it is the end point.
        PointF point = new PointF(); //结果
        // 三阶贝塞尔曲线
        point.x = timeLeft * timeLeft * timeLeft * (startPoint.x)
                + 3 * timeLeft * timeLeft * fraction * (startControl.x)
                + 3 * timeLeft * fraction * fraction * (endControl.x)
                + fraction * fraction * fraction * (endPoint.x);

        point.y = timeLeft * timeLeft * timeLeft * (startPoint.y)
                + 3 * timeLeft * timeLeft * fraction * (startControl.y)
                + 3 * timeLeft * fraction * fraction * (endControl.y)
                + fraction * fraction * fraction * (endPoint.y);
        return point;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be PointF, or the casts throw ClassCastException.
        return interpolate(fraction, (PointF) startValue, (PointF) endValue);
    }
}

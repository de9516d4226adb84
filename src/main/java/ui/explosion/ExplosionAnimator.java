/*
 * Builds a 15 by 15 grid of particles from a bitmap and animates a value from 0 to 1.4 for the
 * given view. Each particle takes its color from one pixel of the bitmap and starts near the
 * center of the copied bounds. Each also gets random sizes and heights for its flight. start
 * begins the animation and invalidates the view so it draws again.
 */
package ui.explosion;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.AccelerateInterpolator;

import kotlin.math.MathKt;

import io.legado.app.ui.widget.anima.explosion_field.ExplosionView;

import java.util.Random;

/**
 * Explode animator
 * 构造时从 Bitmap 像素采样生成 225 个粒子。
 */
public final class ExplosionAnimator extends ValueAnimator {

    /**
     * Sizes are scaled by density, rounded to whole pixels and then kept as floats: at density
     * 2.75, 5 becomes 14, 20 becomes 55, 2 becomes 6 and 1 becomes 3.
     */
    public static final float MAX_RADIUS = MathKt.roundToInt(5f * BitmapUtils.density);
    public static final float PARTICLE_SPREAD = MathKt.roundToInt(20f * BitmapUtils.density);
    public static final float MAX_PARTICLE_SIZE = MathKt.roundToInt(2F * BitmapUtils.density);
    public static final float MIN_PARTICLE_SIZE = MathKt.roundToInt(1f * BitmapUtils.density);
    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator(0.6f);

    public final Paint paint;
    public final Particle[] particles;
    public final ExplosionView view;
    public final Rect bounds;

    public ExplosionAnimator(ExplosionView view, Bitmap bitmap, Rect bounds) {

        super();
        this.view = view;

        paint = new Paint();
        this.bounds = new Rect(bounds);
        particles = new Particle[15 * 15];

        Random random = new Random(System.currentTimeMillis());

        // The bitmap is cut into 17 cells per side, and samples are taken at cells 1 to 15,
        // skipping a margin on each side. A 170 px wide bitmap gives a step of 10 and x samples
        // from 10 to 150.
        int particleWidth = bitmap.getWidth() / (15 + 2);
        int particleHeight = bitmap.getHeight() / (15 + 2);

        for (int column = 0; column < 15; column++) {
            for (int row = 0; row < 15; row++) {

                Particle particle = new Particle();
                particle.color = bitmap.getPixel((row + 1) * particleWidth, (column + 1) * particleHeight);
                particle.baseRadius = MAX_PARTICLE_SIZE;

                //粒子飞行半径
                float particleRadius;

                // About one particle in five gets a radius between the max particle size and
                // MAX_RADIUS; the rest stay between the min and max sizes.
                if (random.nextFloat() < 0.2f) {

                    particleRadius = MAX_PARTICLE_SIZE + (MAX_RADIUS - MAX_PARTICLE_SIZE) * random.nextFloat();

                } else {

                    particleRadius = MIN_PARTICLE_SIZE + (MAX_PARTICLE_SIZE - MIN_PARTICLE_SIZE) * random.nextFloat();
                }

                // one draw decides both the top and the bottom variation
                float chance = random.nextFloat();

                //最高点高度
                float maxY = bounds.height() * (random.nextFloat() * 0.18f + 0.2f);
                if (!(chance < 0.2f)) {
                    maxY = maxY + maxY * 0.2f * random.nextFloat();
                }

                //最低点高度
                float minY = (random.nextFloat() - 0.5f) * bounds.height() * 1.8f;
                if (!(chance < 0.2f)) {

                    minY *= chance < 0.8f ? 0.6f : 0.3f;
                }

                // With maxY 40 and minY 100, simpleA is 1.6 and simpleB is -0.016.
                float simpleA = 4 * maxY / minY;
                float simpleB = -simpleA / minY;

                float particleCenterX = bounds.centerX() + PARTICLE_SPREAD * (random.nextFloat() - 0.5f);
                float particleCenterY = bounds.centerY() + PARTICLE_SPREAD * (random.nextFloat() - 0.5f);

                particle.r = particleRadius;

                particle.maxY = maxY;
                particle.lowY = minY;
                particle.simpleA = simpleA;
                particle.simpleB = simpleB;

                particle.centerX = particle.originX = particleCenterX;
                particle.centerY = particle.originY = particleCenterY;

                particle.originR = random.nextFloat() * 0.14f;
                particle.containerRiseVelocity = random.nextFloat() * .4f;

                particle.alpha = 1;

                // column 2, row 5 is stored at index 35.
                particles[column * 15 + row] = particle;
            }
        }

        setFloatValues(0f, 1.4f);
        setInterpolator(ACCELERATE_INTERPOLATOR);
        setDuration(1024);
    }


    //开始动画
    @Override
    public void start() {

        super.start();
        view.invalidate();
    }
}

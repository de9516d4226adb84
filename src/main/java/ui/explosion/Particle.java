package ui.explosion;

/**
 * One particle of an explosion: its colour sampled from the bitmap, its sizes, where it starts
 * and the curve it flies along. ExplosionAnimator fills these fields when it builds the particles.
 */
public class Particle {

    //采样颜色
    public int color;

    //基础半径
    public float baseRadius;

    //飞行半径
    public float r;

    // Top and bottom of the flight curve, and its coefficients simpleA·x + simpleB·x².
    public float maxY;
    public float lowY;
    public float simpleA;
    public float simpleB;

    // Current centre and the centre it started from.
    public float centerX;
    public float centerY;
    public float originX;
    public float originY;

    // Starting radius share and the speed at which the particle rises.
    public float originR;
    public float containerRiseVelocity;

    // 1 = fully visible.
    public float alpha;
}

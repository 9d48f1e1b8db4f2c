// Stand-in for Minecraft's Mth (net.minecraft.util), plain maths.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float m_14189_(float delta, float start, float end) {
        return start + delta * m_14177_(end - start);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /**
     * Exact Math.sin; Minecraft's Mth.sin reads a lookup table, so results can differ slightly.
     */
    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }

}

// Stand-in for GeckoLib's GeoBone: a named bone's rotation in radians, cleared before each render's animation.
package software.bernie.geckolib.cache.object;

public class GeoBone {
    private final String name;
    private float rotX;
    private float rotZ;

    public GeoBone(String name) { this.name = name; }

    public String getName() { return name; }

    public float getRotX() { return rotX; }

    public void setRotX(float value) { rotX = value; }

    public float getRotZ() { return rotZ; }

    public void setRotZ(float value) { rotZ = value; }

    public void reset() { rotX = rotZ = 0.0F; }
}

// Stand-in for Minecraft's Attributes: the ones the drone sets.
package net.minecraft.world.entity.ai.attributes;

/**
 * Only defaults here; Minecraft's ranged attributes also carry bounds that clamp their values.
 */
public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0D);
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7D);
    public static final Attribute f_22280_ = new Attribute("generic.flying_speed", 0.4D);
    public static final Attribute f_22278_ = new Attribute("generic.knockback_resistance", 0.0D);
    public static final Attribute f_22277_ = new Attribute("generic.follow_range", 32.0D);

    private Attributes() {
    }
}

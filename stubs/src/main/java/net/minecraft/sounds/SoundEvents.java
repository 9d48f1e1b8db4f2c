// Stand-in for Minecraft's SoundEvents (net.minecraft.sounds): the sounds the mod plays, by their SRG field names.
package net.minecraft.sounds;

public final class SoundEvents {
    /**
     * Here and in two fields below, the path is the field name, not Minecraft's sound id.
     */
    public static final SoundEvent f_12012_ = SoundEvent.of("sound.f_12012_");
    public static final SoundEvent f_12011_ = SoundEvent.of("sound.f_12011_");
    public static final SoundEvent f_12088_ = SoundEvent.of("block.lever.click");
    public static final SoundEvent f_12033_ = SoundEvent.of("entity.leash_knot.break");
    public static final SoundEvent f_12087_ = SoundEvent.of("entity.leash_knot.place");
    public static final SoundEvent f_12311_ = SoundEvent.of("block.piston.contract");
    public static final SoundEvent f_12312_ = SoundEvent.of("block.piston.extend");
    public static final SoundEvent f_11796_ = SoundEvent.of("sound.f_11796_");

    private SoundEvents() {
    }
}

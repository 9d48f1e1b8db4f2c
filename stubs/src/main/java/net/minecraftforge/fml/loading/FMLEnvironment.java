// Stand-in for Forge's FMLEnvironment (net.minecraftforge.fml.loading); set by the agent and ModLoader.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.valueOf(System.getProperty("fml.dist", "CLIENT"));
    public static boolean production = Boolean.getBoolean("fml.production");

    private FMLEnvironment() {
    }
}

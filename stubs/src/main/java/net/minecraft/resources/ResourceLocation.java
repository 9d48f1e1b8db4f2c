// Stand-in for Minecraft's ResourceLocation (net.minecraft.resources), plain behaviour.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+")) {
            // Minecraft throws its own ResourceLocationException here, not
            // IllegalArgumentException.
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in resource location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String id) {
        // An id starting with ':' keeps an empty namespace here and is rejected, while Minecraft
        // falls back to minecraft.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    public static ResourceLocation m_135820_(String id) {
        try {
            return new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String m_135827_() {
        return this.namespace;
    }

    public String m_135815_() {
        return this.path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation r && r.namespace.equals(this.namespace) && r.path.equals(this.path);
    }

    @Override
    public int hashCode() {
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        // Orders by the whole "namespace:path" text, while Minecraft compares paths first.
        return this.toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}

// Stand-in for Minecraft's ResourceManager: lists the pack files (assets/, data/) of every class-path root.
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

public final class ResourceManager {
    private ResourceManager() {
    }

    /** The paths, such as "data/militaryex/recipes/drone.json", of the files under a folder, from directories or jars. */
    public static Set<String> list(ClassLoader loader, String folder) throws IOException {
        Set<String> names = new TreeSet<>();
        for (URL root : Collections.list(loader.getResources(folder))) {
            if ("file".equals(root.getProtocol())) {
                Path base = Path.of(URI.create(root.toString())).getParent();
                try (Stream<Path> files = Files.walk(base.resolve(folder))) {
                    files.filter(Files::isRegularFile).forEach(file -> names.add(base.relativize(file).toString().replace(File.separatorChar, '/')));
                }
            } else if (root.openConnection() instanceof JarURLConnection jar) {
                jar.getJarFile().stream().map(ZipEntry::getName).filter(name -> name.startsWith(folder + "/") && !name.endsWith("/")).forEach(names::add);
            }
        }
        return names;
    }
}

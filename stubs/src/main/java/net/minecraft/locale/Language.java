// Stand-in for Minecraft's Language (net.minecraft.locale): en_us text from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            try {
                ClassLoader loader = Language.class.getClassLoader();
                for (String namespace : namespaces(loader)) {
                    for (URL file : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                    .forEach(e -> instance.entries.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not read the language files", e);
            }
        }
        return instance;
    }

    /** The asset namespaces of every class-path root, from directories or jars. */
    static Set<String> namespaces(ClassLoader loader) throws IOException {
        Set<String> names = new TreeSet<>();
        for (URL root : Collections.list(loader.getResources("assets"))) {
            if ("file".equals(root.getProtocol())) {
                File[] dirs = new File(URI.create(root.toString())).listFiles(File::isDirectory);
                for (File dir : dirs == null ? new File[0] : dirs) {
                    names.add(dir.getName());
                }
            } else if (root.openConnection() instanceof JarURLConnection jar) {
                jar.getJarFile().stream().map(entry -> entry.getName().split("/"))
                        .filter(parts -> parts.length > 2 && parts[0].equals("assets")).forEach(parts -> names.add(parts[1]));
            }
        }
        return names;
    }

    public String m_6834_(String key) {
        return this.entries.getOrDefault(key, key);
    }
}

// Stand-in for Minecraft's Language (net.minecraft.locale): en_us text from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
    }

    public static synchronized Language getInstance() {
        // The table is built on the first call here, not when the class loads as in Minecraft.
        if (instance == null) {
            instance = new Language();
            try {
                ClassLoader loader = Language.class.getClassLoader();
                for (String name : ResourceManager.list(loader, "assets")) {
                    if (!name.matches("assets/[^/]+/lang/en_us\\.json")) {
                        continue;
                    }
                    for (URL file : Collections.list(loader.getResources(name))) {
                        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                    .forEach(e -> instance.entries.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            } catch (IOException e) {
                // One unreadable language file fails the whole lookup in this stub, while
                // Minecraft logs the error and keeps going.
                throw new IllegalStateException("Could not read the language files", e);
            }
        }
        return instance;
    }

    public String m_6834_(String key) {
        return this.entries.getOrDefault(key, key);
    }
}

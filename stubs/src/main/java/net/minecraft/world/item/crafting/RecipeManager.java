// Stand-in for Minecraft's RecipeManager: reads data/*/recipes/*.json from the class path.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Map<ResourceLocation, Recipe<?>> recipes = new HashMap<>();

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(this.recipes.get(id));
    }

    /** A file that is absent, does not parse or names an unregistered item leaves its recipe out. */
    public void load(ClassLoader loader) {
        this.recipes.clear();
        try {
            for (String name : ResourceManager.list(loader, "data")) {
                if (name.matches("data/[^/]+/recipes/[^/]+\\.json")) {
                    this.read(name.split("/")[1], name.split("/")[3], loader.getResource(name));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not list recipes", e);
        }
    }

    private void read(String namespace, String fileName, URL file) {
        ResourceLocation id = new ResourceLocation(namespace, fileName.substring(0, fileName.length() - ".json".length()));
        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            JsonObject result = json.getAsJsonObject("result");
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(result.get("item").getAsString()));
            if (item == null) {
                throw new IllegalArgumentException("Unknown item " + result.get("item"));
            }
            int count = result.has("count") ? result.get("count").getAsInt() : 1;
            // Only the type and result are kept and any type string is accepted; Minecraft builds
            // the recipe through the serializer its type names, reading the ingredients too.
            this.recipes.put(id, new Recipe<>(id, json.get("type").getAsString(), new ItemStack(item, count)));
        } catch (RuntimeException | IOException e) {
            LOGGER.error("Parsing error loading recipe {}", id, e);
        }
    }
}

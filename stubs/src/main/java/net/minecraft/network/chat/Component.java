// Stand-in for Minecraft's Component (net.minecraft.network.chat): text from the language files, plain JSON form.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;

public interface Component extends FormattedText {
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    final class Serializer {
        private Serializer() {
        }

        public static String m_130703_(Component component) {
            return toJsonTree((MutableComponent) component).toString();
        }

        public static MutableComponent m_130701_(String json) {
            return fromJsonTree(JsonParser.parseString(json));
        }

        private static JsonObject toJsonTree(MutableComponent component) {
            JsonObject json = new JsonObject();
            if (component.key() != null) {
                json.addProperty("translate", component.key());
                if (component.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : component.args()) {
                        with.add(arg instanceof MutableComponent c ? toJsonTree(c) : new com.google.gson.JsonPrimitive(String.valueOf(arg)));
                    }
                    json.add("with", with);
                }
            } else {
                json.addProperty("text", component.text());
            }
            for (ChatFormatting format : component.formats()) {
                // Bold is written as the string "true" where vanilla writes a JSON boolean, and
                // every other format, italic included, goes under color instead of its own key.
                json.addProperty(format == ChatFormatting.BOLD ? "bold" : "color",
                        format == ChatFormatting.BOLD ? "true" : format.name().toLowerCase(java.util.Locale.ROOT));
            }
            if (!component.siblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                component.siblings().forEach(sibling -> extra.add(toJsonTree(sibling)));
                json.add("extra", extra);
            }
            return json;
        }

        private static MutableComponent fromJsonTree(JsonElement element) {
            if (!element.isJsonObject()) {
                // An array reaches getAsString, which takes only a one-element array; vanilla
                // reads an array as its first entry with the rest appended.
                return m_237113_(element.getAsString());
            }
            JsonObject json = element.getAsJsonObject();
            MutableComponent component;
            if (json.has("translate")) {
                JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = with.get(i).isJsonObject() ? fromJsonTree(with.get(i)) : with.get(i).getAsString();
                }
                component = m_237110_(json.get("translate").getAsString(), args);
            } else {
                component = m_237113_(json.has("text") ? json.get("text").getAsString() : "");
            }
            if (json.has("color")) {
                component.m_130940_(ChatFormatting.valueOf(json.get("color").getAsString().toUpperCase(java.util.Locale.ROOT)));
            }
            // Any bold key sets bold, even false, where vanilla reads its boolean value.
            if (json.has("bold")) {
                component.m_130940_(ChatFormatting.BOLD);
            }
            if (json.has("extra")) {
                json.getAsJsonArray("extra").forEach(e -> component.m_7220_(fromJsonTree(e)));
            }
            return component;
        }
    }
}

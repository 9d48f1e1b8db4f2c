// Stand-in for Minecraft's MutableComponent (net.minecraft.network.chat): literal or translated text with siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> formats = new ArrayList<>();
    private final List<MutableComponent> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        this.formats.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        this.formats.addAll(List.of(formats));
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        // Any component that is not a MutableComponent fails this cast, while Minecraft's append
        // takes every Component.
        this.siblings.add((MutableComponent) sibling);
        return this;
    }

    String text() {
        return this.text;
    }

    /** The translation key, or null for literal text. */
    public String key() {
        return this.key;
    }

    public Object[] args() {
        return this.args;
    }

    public List<ChatFormatting> formats() {
        return this.formats;
    }

    List<MutableComponent> siblings() {
        return this.siblings;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder();
        if (this.key == null) {
            builder.append(this.text);
        } else {
            Object[] filled = new Object[this.args.length];
            for (int i = 0; i < filled.length; i++) {
                filled[i] = this.args[i] instanceof Component c ? c.getString() : this.args[i];
            }
            String pattern = Language.getInstance().m_6834_(this.key);
            try {
                // Java's formatter accepts any specifier, such as %d, while Minecraft's
                // translations handle only %s, %n$s and %%.
                builder.append(String.format(java.util.Locale.ROOT, pattern, filled));
            } catch (java.util.IllegalFormatException e) {
                builder.append(pattern);
            }
        }
        this.siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    @Override
    public String toString() {
        return this.getString();
    }
}

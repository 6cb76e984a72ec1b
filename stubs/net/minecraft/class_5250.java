/* Stand-in for Minecraft's MutableText (class_5250): text content, whether it is a translation key, and a colour. */
package net.minecraft;

import java.util.Objects;

public final class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;
    private class_124 formatting;

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    /**
     * Keeps only the last formatting given, while the real formatted() merges each one into the
     * text's style.
     */
    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        return translatable ? class_2477.translate(content) : content;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 other && content.equals(other.content)
                && translatable == other.translatable && formatting == other.formatting;
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, translatable, formatting);
    }

    @Override
    public String toString() {
        return getString();
    }
}

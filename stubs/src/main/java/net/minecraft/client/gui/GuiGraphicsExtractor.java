// Stand-in for Minecraft's GuiGraphicsExtractor: records what is drawn so a run can print it and a test can read it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    /** One drawing: its kind (text, styled, fill, outline, sprite, blit, item, fake_item, entity, scissor), what and where. */
    public record Drawn(String kind, String what, int x, int y, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    private void add(String kind, String what, int x, int y, int color) {
        drawn.add(new Drawn(kind, what, x, y, color));
    }

    public List<String> texts() {
        return drawn.stream().filter(d -> d.kind().equals("text")).map(Drawn::what).toList();
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        add("text", text.getString(), x, y, color);
    }

    /** A wrapped line; each run with a colour of its own is also recorded as "styled", with the colour's index. */
    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        add("text", text.text(), x, y, color);
        for (FormattedCharSequence.Run run : text.runs()) {
            if (run.style().color() != null) {
                add("styled", run.text(), x, y, run.style().color().ordinal());
            }
            x += run.text().length() * Font.CHAR_WIDTH;
        }
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        add("fill", (x2 - x1) + "x" + (y2 - y1), x1, y1, color);
    }

    public void outline(int x, int y, int w, int h, int color) {
        add("outline", w + "x" + h, x, y, color);
    }

    public void blitSprite(RenderPipelines.Pipeline pipeline, Identifier sprite, int x, int y, int w, int h, int color) {
        add("sprite", sprite.toString(), x, y, color);
    }

    public void blitSprite(RenderPipelines.Pipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
        blitSprite(pipeline, sprite, x, y, w, h, -1);
    }

    public void blit(RenderPipelines.Pipeline pipeline, Identifier texture, int x, int y, float u, float v, int w, int h, int tw, int th) {
        add("blit", texture.toString(), x, y, -1);
    }

    /** As in the game, both u's come before both v's; the texture rectangle is kept in what is recorded. */
    public void blit(Identifier texture, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {
        add("blit", texture + " u " + u0 + ".." + u1 + " v " + v0 + ".." + v1, x0, y0, -1);
    }

    public void item(ItemStack stack, int x, int y) {
        add("item", stack.getItem().toString(), x, y, -1);
    }

    public void fakeItem(ItemStack stack, int x, int y) {
        add("fake_item", stack.getItem().toString(), x, y, -1);
    }

    public void entity(String name, int x, int y) {
        add("entity", name, x, y, -1);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        add("scissor", (x2 - x1) + "x" + (y2 - y1), x1, y1, -1);
    }

    public void disableScissor() {
    }

    public Matrix3x2fStack pose() {
        return pose;
    }
}

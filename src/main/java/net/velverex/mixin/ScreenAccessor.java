package net.velverex.mixin;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@code Screen.addRenderableWidget} so widgets can be added to a
 * screen from outside it.
 */
@Mixin(Screen.class)
public interface ScreenAccessor {
    /**
     * The generic bounds follow addRenderableWidget, so the caller gets the widget back typed as
     * it was passed in.
     */
    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & Renderable & NarratableEntry> T velverex$addRenderableWidget(T widget);
}

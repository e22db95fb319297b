// Stand-in for Minecraft's ComponentSerialization: writes a component tree to a buffer and back.
package net.minecraft.network.chat;

import io.netty.buffer.ByteBuf;

import net.minecraft.ChatFormatting;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    /**
     * Carries only text, colour, bold, italic and siblings, while the game's codec writes the full
     * component, including translation keys and events.
     */
    public static final StreamCodec<ByteBuf, Component> TRUSTED_CONTEXT_FREE_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Component decode(ByteBuf buf) {
            MutableComponent c = Component.literal(ByteBufCodecs.STRING_UTF8.decode(buf));
            int color = ByteBufCodecs.VAR_INT.decode(buf);
            c.setStyle(new Style(color < 0 ? null : ChatFormatting.values()[color], buf.readBoolean(), buf.readBoolean()));
            for (int n = ByteBufCodecs.VAR_INT.decode(buf); n > 0; n--) {
                c.append(decode(buf));
            }
            return c;
        }

        @Override
        public void encode(ByteBuf buf, Component c) {
            ByteBufCodecs.STRING_UTF8.encode(buf, c.text());
            ByteBufCodecs.VAR_INT.encode(buf, c.getStyle().color() == null ? -1 : c.getStyle().color().ordinal());
            buf.writeBoolean(c.getStyle().bold());
            buf.writeBoolean(c.getStyle().italic());
            ByteBufCodecs.VAR_INT.encode(buf, c.getSiblings().size());
            for (Component sibling : c.getSiblings()) {
                encode(buf, sibling);
            }
        }
    };

    private ComponentSerialization() {}
}

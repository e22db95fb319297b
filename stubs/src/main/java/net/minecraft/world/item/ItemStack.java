// Stand-in for Minecraft's ItemStack: an item, a count and its components; saved as id and count.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import io.netty.buffer.ByteBuf;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.core.component.DataComponents;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /**
     * Components are not saved, unlike the game's codec.
     */
    public static final Codec<ItemStack> OPTIONAL_CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.STRING.fieldOf("id").forGetter(s -> s.idString()),
        Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount)
    ).apply(i, ItemStack::of));
    /**
     * Same codec as OPTIONAL_CODEC here, so empty stacks decode; the game's CODEC rejects them.
     */
    public static final Codec<ItemStack> CODEC = OPTIONAL_CODEC;
    /**
     * Sends the id as text, then the count; the game sends the count first, then a registry id and
     * a component patch.
     */
    public static final StreamCodec<ByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.STRING_UTF8, ItemStack::idString, ByteBufCodecs.VAR_INT, ItemStack::getCount, ItemStack::of);
    public static final StreamCodec<ByteBuf, List<ItemStack>> OPTIONAL_LIST_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public List<ItemStack> decode(ByteBuf buf) {
            List<ItemStack> list = new ArrayList<>();
            for (int n = ByteBufCodecs.VAR_INT.decode(buf); n > 0; n--) {
                list.add(OPTIONAL_STREAM_CODEC.decode(buf));
            }
            return list;
        }

        @Override
        public void encode(ByteBuf buf, List<ItemStack> list) {
            ByteBufCodecs.VAR_INT.encode(buf, list.size());
            list.forEach(stack -> OPTIONAL_STREAM_CODEC.encode(buf, stack));
        }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        // Copies every default component into this stack's own map; the game keeps a patch over
        // the item's shared defaults.
        this.components = new HashMap<>(item.components);
    }

    private static ItemStack of(String id, int count) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        return item == null || item == Items.AIR || count <= 0 ? EMPTY : new ItemStack(item, count);
    }

    private String idString() {
        return isEmpty() ? "minecraft:air" : BuiltInRegistries.ITEM.getKey(item).toString();
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public void shrink(int n) {
        count -= n;
    }

    public void grow(int n) {
        count += n;
    }

    public ItemStack split(int n) {
        ItemStack part = copyWithCount(Math.min(n, count));
        shrink(part.getCount());
        return part;
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 64);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, n);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return item.use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return item.finishUsingItem(this, level, entity);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}

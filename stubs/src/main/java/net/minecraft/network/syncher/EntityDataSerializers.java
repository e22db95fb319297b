// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /**
     * A marker only; unlike the game's INT, it encodes and decodes nothing.
     */
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>();

    private EntityDataSerializers() {}
}

// Stand-in for Minecraft's PlayerAdvancements: the advancements a player was awarded.
package net.minecraft.server.players;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class PlayerAdvancements {
    public final Set<Identifier> awarded = new HashSet<>();

    /** Records the award when the advancement names the criterion. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        return advancement.criteria().contains(criterion) && awarded.add(advancement.id());
    }
}

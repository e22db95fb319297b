// Stand-in for Minecraft's permission check: passes at or above a level.
package net.minecraft.server.permissions;

public record PermissionCheck(int level) {
    public boolean check(PermissionSet permissions) {
        return permissions.level() >= level;
    }
}

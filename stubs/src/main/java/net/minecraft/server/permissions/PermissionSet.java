// Stand-in for Minecraft's permission set: an operator level.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
}

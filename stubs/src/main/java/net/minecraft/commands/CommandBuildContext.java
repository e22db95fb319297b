// Stand-in for Minecraft's CommandBuildContext marker.
package net.minecraft.commands;

public class CommandBuildContext {
}

// Stand-in for Minecraft's DamageType marker.
package net.minecraft.world.damagesource;

public class DamageType {
}

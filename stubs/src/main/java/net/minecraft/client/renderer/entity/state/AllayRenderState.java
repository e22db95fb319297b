// Stand-in for Minecraft's AllayRenderState.
package net.minecraft.client.renderer.entity.state;

public class AllayRenderState extends ArmedEntityRenderState {
}

// Stand-in for Minecraft's AttributeInstance: a base value (no modifiers are applied here).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double value) {
        this.baseValue = value;
    }

    public double getValue() {
        return baseValue;
    }
}

// Stand-in for Minecraft's AttributeInstance: a base value (no modifiers).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public Attribute getAttribute() { return attribute; }
    /**
     * Not clamped to a range, unlike Minecraft's ranged attributes.
     */
    public double getValue() { return baseValue; }
    public void setBaseValue(double v) { baseValue = v; }
    public void m_22100_(double v) { setBaseValue(v); }
}

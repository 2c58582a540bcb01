// Stand-in for Minecraft's FoodData.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5.0f;

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int v) { foodLevel = v; }
    public void setSaturation(float v) { saturation = v; }
    public int m_38702_() { return foodLevel; }
    public void m_38705_(int v) { setFoodLevel(v); }
    public void m_38717_(float v) { setSaturation(v); }
}

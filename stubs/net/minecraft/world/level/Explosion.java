// Stand-in for Minecraft's Explosion: where it was and how big.
package net.minecraft.world.level;

public record Explosion(double x, double y, double z, float radius) {
}

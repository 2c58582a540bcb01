// Stand-in for Minecraft's CompoundTag: a map of named values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putFloat(String key, float v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, v); }
    /**
     * A boolean is kept as a Boolean, not as a byte as in the real class, so getInt reads it as 0
     * and getBoolean is false for a numeric value, where the real class reads both as numbers.
     */
    public void putBoolean(String key, boolean v) { values.put(key, v); }
    public void putInt(String key, int v) { values.put(key, v); }
    public boolean contains(String key) { return values.containsKey(key); }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public float getFloat(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0f; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
    public void remove(String key) { values.remove(key); }

    public void m_128350_(String key, float v) { putFloat(key, v); }
    public void m_128359_(String key, String v) { putString(key, v); }
    public void m_128379_(String key, boolean v) { putBoolean(key, v); }
    public void m_128405_(String key, int v) { putInt(key, v); }
    public boolean m_128441_(String key) { return contains(key); }
    public int m_128451_(String key) { return getInt(key); }
    public String m_128461_(String key) { return getString(key); }
    public boolean m_128471_(String key) { return getBoolean(key); }
    public void m_128473_(String key) { remove(key); }
}

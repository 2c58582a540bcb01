// Stand-in for Forge's IForgeRegistry: ids to values and back.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    /**
     * A repeated id silently replaces the value; Forge throws instead.
     */
    public void register(ResourceLocation id, V value) { values.put(id, value); }
    public V getValue(ResourceLocation id) { return values.get(id); }
    public boolean containsKey(ResourceLocation id) { return values.containsKey(id); }
    public Collection<V> getValues() { return values.values(); }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : values.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }
}

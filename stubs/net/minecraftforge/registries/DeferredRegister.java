// Stand-in for Forge's DeferredRegister: entries are made when the mod bus posts RegisterEvent.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    @SuppressWarnings("unchecked")
    public static <B> DeferredRegister<B> create(IForgeRegistry<? super B> registry, String modid) {
        return new DeferredRegister<>((IForgeRegistry<B>) registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<T> obj = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(obj, sup);
        return (RegistryObject<I>) obj;
    }

    public void register(IEventBus bus) {
        bus.addListener((RegisterEvent e) -> {
            // Every entry registers on each RegisterEvent; Forge matches the event's registry.
            entries.forEach((obj, sup) -> {
                T value = sup.get();
                registry.register(obj.getId(), value);
                obj.set(value);
            });
        });
    }
}

// Stand-in for Forge's ForgeConfigSpec: values keep their defaults until a loaded file sets them;
// a missing file gets the defaults.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public void setConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> v : values) v.load(config);
    }

    /** Fills a new config with each value's default; a range gets its comment. */
    public void correct(CommentedConfig config) {
        for (ConfigValue<?> v : values) {
            // Writes every value's current setting over whatever the config holds, unlike Forge,
            // which only replaces missing or invalid entries.
            config.set(v.path, v.value);
            if (v instanceof IntValue i) config.setComment(v.path, " Range: " + i.min + " ~ " + i.max);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(name, def));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(name, def, min, max));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final String path;
        protected T value;

        ConfigValue(String path, T def) {
            this.path = path;
            this.value = def;
        }

        public T get() { return value; }

        void load(UnmodifiableConfig config) {
            Object raw = config.get(path);
            if (raw != null) value = convert(raw);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) { return (T) raw; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean def) { super(path, def); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(String path, int def, int min, int max) {
            super(path, def);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer convert(Object raw) {
            // An out-of-range number keeps the current value and a non-number throws; Forge
            // instead corrects bad entries to the default.
            int v = ((Number) raw).intValue();
            return v < min || v > max ? value : v;
        }
    }
}

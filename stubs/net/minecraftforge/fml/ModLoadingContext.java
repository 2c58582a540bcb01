// Stand-in for Forge's ModLoadingContext: a COMMON config is read from
// config/<modid>-common.toml in the working directory when that file exists.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.file.FileConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        Path file = Path.of("config", "yourmod-" + type.name().toLowerCase() + ".toml");
        if (!Files.exists(file)) return;
        try (FileConfig config = FileConfig.of(file)) {
            config.load();
            spec.setConfig(config);
        }
    }
}

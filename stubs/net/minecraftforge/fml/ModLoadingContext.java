// Stand-in for Forge's ModLoadingContext: a COMMON config is read from
// config/<modid>-common.toml in the working directory, written with the defaults when missing.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        Path file = Path.of("config", "yourmod-" + type.name().toLowerCase() + ".toml");
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().build()) {
            if (Files.exists(file)) {
                config.load();
            } else {
                // A missing file is written with the spec's defaults and comments, as Forge does.
                spec.correct(config);
                file.getParent().toFile().mkdirs();
                config.save();
            }
            spec.setConfig(config);
        }
    }
}

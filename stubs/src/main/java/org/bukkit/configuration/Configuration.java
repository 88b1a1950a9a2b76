// Stand-in for the Minecraft server's Bukkit API: a plug-in's config.yml with the defaults bundled in its jar.
package org.bukkit.configuration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration extends ConfigurationSection {

    private final String defaults;

    public Configuration(String yaml, String defaults) {
        super(parse(yaml));
        this.defaults = defaults;
    }

    private static Map<String, Object> parse(String yaml) {
        Map<String, Object> m = new Yaml().load(yaml);
        return m == null ? new LinkedHashMap<>() : m;
    }

    public Configuration options() {
        return this;
    }

    // adds the default keys this config lacks
    public Configuration copyDefaults(boolean copy) {
        if (copy) {
            parse(defaults).forEach(map::putIfAbsent);
        }
        return this;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(map));
    }
}

// Stand-in for Bukkit: only what this project calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin{

	private File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	// Set by the stand-in server when it loads the plug-in.
	public void setDataFolder(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * Unlike Bukkit's PluginLogger, this adds no plug-in name prefix: it is a plain logger named
	 * after the class's simple name.
	 */
	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			if(!file.exists()) {
				dataFolder.mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			}
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			try(Reader reader = new FileReader(new File(dataFolder, "config.yml"))) {
				config = new FileConfiguration(new Yaml().load(reader));
			}catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

}

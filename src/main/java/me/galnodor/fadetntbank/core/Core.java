/*
 * Plugin entry point that owns the shared state: the static Tntbank map from faction id to stored
 * stack count, and the static config loaded from config.yml in the data folder. onEnable copies
 * the default config if it is missing and loads balances from its Factions section. It then
 * registers the MassiveCore listener when both MassiveCore and Factions are present, or the
 * FactionsUUID listener when only Factions is. Balances are written back to the same file every
 * hour and on disable.
 */
package me.galnodor.fadetntbank.core;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.galnodor.fadetntbank.events.EventClass;
import me.galnodor.fadetntbank.events.EventClassUUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin{
	
	private JavaPlugin plugin;
	/**
	 * Assigned in onEnable and used by save, so saving depends on enable having run first.
	 */
	private static File file = null;
	
	public static Map <String, Integer> Tntbank = new HashMap<String, Integer>();
	
	public static FileConfiguration config = null;
	
	public void onEnable() {
		if(!getDataFolder().exists()){
            getDataFolder().mkdir();
        }
		
        plugin = this;
        
        file = new File(plugin.getDataFolder(), "config.yml");
        
        if(!file.exists()){
            saveResource("config.yml", false);
        }
        
        config = YamlConfiguration.loadConfiguration(file);
        
        load(config);
        
        if(getServer().getPluginManager().getPlugin("MassiveCore") != null && getServer().getPluginManager().getPlugin("Factions") != null) {
    		PluginManager pluginManager = getServer().getPluginManager();
    		pluginManager.registerEvents(new EventClass(), this);
    		System.out.println("[!] TNTBank | MassiveCore and Factions found!");
        } else if(getServer().getPluginManager().getPlugin("Factions") != null && getServer().getPluginManager().getPlugin("MassiveCore") == null) {
    		PluginManager pluginManager = getServer().getPluginManager();
    		pluginManager.registerEvents(new EventClassUUID(), this);
    		System.out.println("[!] TNTBank | FactionsUUID found!");
        } else {
        	System.out.println("[!] TNTBank | Check dependencies");
    		System.out.println("[!] TNTBank | https://plugins.example/resources/tnt-bank/");
        }
        
    	System.out.println("[!] TNTBank Enabled!");
    	
    	// 72000 ticks at 20 ticks per second is 3600 seconds, so the first save comes an hour
    	// after enable and then repeats hourly on the main thread.
    	getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
            	save(config);
            	System.out.println("[!] TNTBank Saved! (Hourly)");
            }
        }, 72000L, 72000L);
		
	}
	
	public void onDisable() {
		save(config);
		System.out.println("[!] TNTBank Disabled!");
	}

	/**
	 * Reads only the direct children of Factions and merges them into the map; when the section is
	 * absent the map is left unchanged.
	 */
	public static void load(FileConfiguration cfg){
    	if(cfg.getConfigurationSection("Factions") == null) {
    		return;
    	}else {
    		for(String identifier : cfg.getConfigurationSection("Factions").getKeys(false)){
    			Tntbank.put(identifier, cfg.getInt("Factions." + identifier));
        	}
    	}

    }

    public static void save(FileConfiguration cfg){
        // Clearing the section first drops ids no longer in the map, such as disbanded factions,
        // before the current entries are written.
        cfg.set("Factions", null);

        for(Map.Entry<String, Integer> entry : Tntbank.entrySet()) {
            cfg.set("Factions." + entry.getKey(), entry.getValue());
        }

        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
}

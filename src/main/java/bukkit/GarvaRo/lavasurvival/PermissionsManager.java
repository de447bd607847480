package bukkit.GarvaRo.lavasurvival;

import com.nijikokun.bukkit.Permissions.Permissions;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * With the Permissions plug-in its handler decides; without it everyone may play, and operators may
 * also host and create.
 */
public class PermissionsManager
{
	private final LavaSurvival plugin;
	
	public PermissionsManager(LavaSurvival instance)
	{
		plugin = instance;
	}
	
	public void setupPermissions()
	{
		Plugin permissions = plugin.getServer().getPluginManager().getPlugin("Permissions");
		
		if (permissions instanceof Permissions)
		{
			LavaSurvival.Permissions = (Permissions) permissions;
			System.out.println("[LavaSurvival] Permissions found, using it.");
		}
		else
			LavaSurvival.Permissions = null;
	}
	
	public boolean checkPermissions(Player player, String node)
	{
		if (LavaSurvival.Permissions != null)
			return LavaSurvival.Permissions.getHandler().has(player, "lavasurvival." + node);
		
		return node.equals("play") || player.isOp();
	}
}

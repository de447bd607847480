// Stand-in for Bukkit's LivingEntity (Bukkit is served by no registry reached here): health, burning,
// the last damage and the player who dealt it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;

public class LivingEntity extends Entity {
    private int health = 20;
    private int fireTicks;
    private EntityDamageEvent lastDamageCause;
    private Player killer;

    public LivingEntity(Location location) {
        super(location);
    }

    public int getHealth() { return health; }
    public void setHealth(int health) { this.health = health; }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int fireTicks) { this.fireTicks = fireTicks; }
    public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
    public Player getKiller() { return killer; }

    public void setLastDamage(EntityDamageEvent cause, Player killer) {
        this.lastDamageCause = cause;
        this.killer = killer;
    }
}

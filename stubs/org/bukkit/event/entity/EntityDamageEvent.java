// Stand-in for Bukkit's EntityDamageEvent (Bukkit is served by no registry reached here).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
    public enum DamageCause { ENTITY_ATTACK, FIRE, LAVA }

    private final Entity entity;
    private final DamageCause cause;
    private int damage;

    public EntityDamageEvent(Entity entity, DamageCause cause, int damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public Entity getEntity() { return entity; }
    public DamageCause getCause() { return cause; }
    public int getDamage() { return damage; }
    public void setDamage(int damage) { this.damage = damage; }
}

// Stand-in for Bukkit 1.8.8's EntityDamageByEntityEvent.
package org.bukkit.event.entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {

	public EntityDamageByEntityEvent(DamageCause cause, double damage) {
		super(cause, damage);
	}
}

// Stand-in for Bukkit 1.8.8's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

/**
 * Names no damaged entity, unlike Bukkit's getEntity.
 */
public class EntityDamageEvent extends Event {

	public enum DamageCause {
		FALL, ENTITY_ATTACK
	}

	private final DamageCause cause;
	private double damage;

	public EntityDamageEvent(DamageCause cause, double damage) {
		this.cause = cause;
		this.damage = damage;
	}

	public DamageCause getCause() {
		return cause;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}
}

// Stand-in for CloudNet v2's ServiceId: the name of a server.
package de.dytanic.cloudnet.lib.service;

public class ServiceId {

	private final String serverId;

	public ServiceId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerId() {
		return serverId;
	}
}

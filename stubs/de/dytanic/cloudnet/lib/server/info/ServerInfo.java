// Stand-in for CloudNet v2's ServerInfo: one server of a group.
package de.dytanic.cloudnet.lib.server.info;

import de.dytanic.cloudnet.lib.service.ServiceId;

public class ServerInfo {

	private final ServiceId serviceId;

	public ServerInfo(ServiceId serviceId) {
		this.serviceId = serviceId;
	}

	public ServiceId getServiceId() {
		return serviceId;
	}
}

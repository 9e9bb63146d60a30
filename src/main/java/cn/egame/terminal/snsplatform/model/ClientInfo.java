package cn.egame.terminal.snsplatform.model;

/**
 * Holds a client id and secret. Both are null until set.
 */
public final class ClientInfo implements Model {

	private String clientId;

	private String clientSecret;

	/**
	 * @return the clientId
	 */
	public final String getClientId() {
		return clientId;
	}

	/**
	 * @param clientId
	 *            the clientId to set
	 */
	public final void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * @return the clientSecret
	 */
	public final String getClientSecret() {
		return clientSecret;
	}

	/**
	 * @param clientSecret
	 *            the clientSecret to set
	 */
	public final void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

}

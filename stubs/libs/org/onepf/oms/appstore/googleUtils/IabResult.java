/*
 * Stand-in for OpenIAB (not served here): a billing response code and its message.
 */
package org.onepf.oms.appstore.googleUtils;

public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}

/*
 * Source of the billing public key. BillingConfig looks up the implementation registered in
 * AppContextHolder under this interface each time it needs the key.
 */
package tiny.lib.billing;

public interface PublicKeyProvider
{
	/*********************************************************************
	 *                                                                   *
	 * Actions                                                           *
	 *                                                                   *
	 *********************************************************************/

	String getPublicKey();
}

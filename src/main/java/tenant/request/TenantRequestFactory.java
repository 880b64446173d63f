/*
 * Declares the three tenant actions as methods that each turn one argument into a request wrapper
 * ready to send; building can throw any Exception.
 */
package tenant.request;

import com.pelvenia.gateway.dto.ClientActionRequestWrapper;

public interface TenantRequestFactory {

    ClientActionRequestWrapper updateTenant(long currentTenantId) throws Exception;

    ClientActionRequestWrapper linkTenant(String linkingCode) throws Exception;

    ClientActionRequestWrapper unlinkTenant(long currentTenantId) throws Exception;
}

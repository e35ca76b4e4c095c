/*
 * Helpers shared by admin interceptors. One looks up the admin session from the request cookie.
 * The other wraps an interceptor so that known refusal exceptions become JSON error responses
 * instead of escaping. The wrapper fetches the real interceptor from its supplier on each call. It
 * maps each caught exception to a status and a message key, and rethrows it when no usable key
 * exists or the response is already committed.
 */
package com.syrodor.admin.web.interceptor;

import com.hibegin.http.server.api.HandleAbleInterceptor;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.exception.AdminOriginException;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.util.AdminWebTools;
import com.syrodor.admin.web.token.AdminTokenThreadLocal;
import com.syrodor.common.TokenService;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.common.vo.AdminFullTokenVO;
import com.syrodor.util.I18nUtil;

import java.sql.SQLException;
import java.util.function.Supplier;

public final class AdminInterceptorSupport {
    private AdminInterceptorSupport() {
    }

    /** The valid admin session of the request's cookie, also set as the thread's; null when there is none. */
    public static AdminFullTokenVO getAdminToken(TokenService tokenService, HttpRequest request) throws SQLException {
        // Only a token the service returns causes the thread-local user to be set, so a caller
        // that receives a non-null token must clear AdminTokenThreadLocal afterwards, as
        // AdminTemporaryResourceInterceptor does in its finally block.
        AdminFullTokenVO token = tokenService.getAdminToken(request.getCookieValue(TokenService.ADMIN_TOKEN_COOKIE));
        if (token != null) {
            AdminTokenThreadLocal.setUser(token);
        }
        return token;
    }

    /**
     * The interceptor, made on its first use, with the refusals it lets out answered as JSON: PermissionErrorException
     * and AdminOriginException 403, ArgsException and IllegalArgumentException 400, an IllegalStateException whose
     * message is a message key 409, an AbstractAdminBusinessException the status of its code.
     */
    public static HandleAbleInterceptor answering(Supplier<? extends HandleAbleInterceptor> interceptor) {
        return new HandleAbleInterceptor() {
            @Override
            public boolean isHandleAble(HttpRequest request) {
                // The supplier is asked on every call; when the interceptor is actually built
                // depends on what that supplier does.
                return interceptor.get().isHandleAble(request);
            }

            @Override
            public boolean doInterceptor(HttpRequest request, HttpResponse response) throws Exception {
                try {
                    return interceptor.get().doInterceptor(request, response);
                } catch (PermissionErrorException | AdminOriginException e) {
                    // For these two the fallback is the message itself, so the message is used
                    // whether or not it names a resource entry, unless it is null.
                    answer(response, 403, e, e.getMessage());
                } catch (ArgsException | IllegalArgumentException e) {
                    answer(response, 400, e, "admin.request.invalid");
                } catch (IllegalStateException e) {
                    // With a null fallback, an IllegalStateException is answered only when its own
                    // message is a known key; otherwise answer rethrows it.
                    answer(response, 409, e, null);
                } catch (AbstractAdminBusinessException e) {
                    answer(response, e.getErrorCode().getStatus(), e, e.getErrorCode().getMessageKey());
                }
                // Reached only after an error has been rendered, so the request goes no further
                // down the chain.
                return false;
            }
        };
    }

    private static void answer(HttpResponse response, int status, RuntimeException e, String fallbackKey) {
        // The exception message serves as the key only when the resource lookup returns something
        // different from it. A lookup that echoes its input means no such entry. Example: an
        // IllegalArgumentException whose message has no entry is answered with
        // admin.request.invalid.
        String key = e.getMessage();
        if (key == null || key.equals(I18nUtil.getAdminBackendStringFromRes(key))) {
            key = fallbackKey;
        }
        // Rethrowing the original exception when there is nothing to say, or when output has
        // already gone out, leaves it to the caller instead of writing a second response.
        if (key == null || response.isCommitted()) {
            throw e;
        }
        AdminWebTools.renderError(response, status, key);
    }
}
